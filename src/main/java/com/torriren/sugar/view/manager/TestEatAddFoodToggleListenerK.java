/*
 * Forwards the loading flag to updateCountBadge for meatCountView, so each instance drives that
 * one badge of the activity.
 */
package com.torriren.sugar.view.manager;

/**
 * 食物计数切换监听器K
 */
class TestEatAddFoodToggleListenerK implements TestEatAddFoodActivity.FooterLoadListener {
    final TestEatAddFoodActivity activity;

    TestEatAddFoodToggleListenerK(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        activity.updateCountBadge(loading, activity.meatCountView);
    }
}
