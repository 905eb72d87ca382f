/*
 * Forwards the loading flag to updateCountBadge for foodCountView, so each instance drives that
 * one badge of the activity.
 */
package com.torriren.sugar.view.manager;

/**
 * 食物计数切换监听器
 */
class TestEatAddFoodToggleListener implements TestEatAddFoodActivity.FooterLoadListener {
    final TestEatAddFoodActivity activity;

    TestEatAddFoodToggleListener(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        activity.updateCountBadge(loading, activity.foodCountView);
    }
}
