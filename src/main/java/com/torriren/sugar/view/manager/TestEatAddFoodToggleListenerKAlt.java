/*
 * Passes the loading flag straight to updateCountBadge with meatCountView; it has no state beyond
 * the activity reference.
 */
package com.torriren.sugar.view.manager;

/**
 * 食物计数切换监听器Kalt
 */
class TestEatAddFoodToggleListenerKAlt implements TestEatAddFoodActivity.FooterLoadListener {
    final TestEatAddFoodActivity activity;

    TestEatAddFoodToggleListenerKAlt(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        activity.updateCountBadge(loading, activity.meatCountView);
    }
}
