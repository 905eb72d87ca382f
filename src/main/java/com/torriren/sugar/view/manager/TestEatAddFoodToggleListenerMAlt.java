/*
 * Passes the loading flag straight to updateCountBadge with snacksCountView; it has no state
 * beyond the activity reference it holds.
 */
package com.torriren.sugar.view.manager;

/**
 * 食物计数切换监听器Malt
 */
class TestEatAddFoodToggleListenerMAlt implements TestEatAddFoodActivity.FooterLoadListener {
    final TestEatAddFoodActivity activity;

    TestEatAddFoodToggleListenerMAlt(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        activity.updateCountBadge(loading, activity.snacksCountView);
    }
}
