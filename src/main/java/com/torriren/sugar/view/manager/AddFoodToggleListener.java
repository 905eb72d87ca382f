/*
 * Adapts the activity's footer-loading callback: each setLoading call is passed straight to
 * updateCountBadge on the same activity, together with its foodCountView, so that view follows the
 * loading flag.
 */
package com.torriren.sugar.view.manager;

class AddFoodToggleListener implements TestEatAddFoodActivity.FooterLoadListener {
    final TestEatAddFoodActivity activity;

    AddFoodToggleListener(TestEatAddFoodActivity testEatAddFoodActivity) {
        this.activity = testEatAddFoodActivity;
    }

    @Override // com.torriren.sugar.view.manager.TestEatAddFoodActivity.FooterLoadListener
    public void setLoading(boolean isLoading) {
        TestEatAddFoodActivity testEatAddFoodActivity = this.activity;
        testEatAddFoodActivity.updateCountBadge(isLoading, testEatAddFoodActivity.foodCountView);
    }
}
