/*
 * Forwards the loading flag to updateCountBadge for snacksCountView, so each instance drives that
 * one badge of the activity.
 */
package com.torriren.sugar.view.manager;

/**
 * 食物计数切换监听器M
 */
class TestEatAddFoodToggleListenerM implements TestEatAddFoodActivity.FooterLoadListener {
    final TestEatAddFoodActivity activity;

    TestEatAddFoodToggleListenerM(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        activity.updateCountBadge(loading, activity.snacksCountView);
    }
}
