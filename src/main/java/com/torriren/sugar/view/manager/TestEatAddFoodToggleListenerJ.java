/*
 * Passes the loading flag straight to updateCountBadge with foodCountView; it has no state beyond
 * the activity reference.
 */
package com.torriren.sugar.view.manager;

/**
 * 食物计数切换监听器J
 */
class TestEatAddFoodToggleListenerJ implements TestEatAddFoodActivity.FooterLoadListener {
    final TestEatAddFoodActivity activity;

    TestEatAddFoodToggleListenerJ(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        activity.updateCountBadge(loading, activity.foodCountView);
    }
}
