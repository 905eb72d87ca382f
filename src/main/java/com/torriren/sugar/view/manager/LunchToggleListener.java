/*
 * Footer-loading listener attached for tab 3 with meatList; setLoading passes through the
 * callback's activity to updateCountBadge along with meatCountView.
 */
package com.torriren.sugar.view.manager;

class LunchToggleListener implements TestEatAddFoodActivity.FooterLoadListener {
    final FoodListLoadCallback parent;

    LunchToggleListener(FoodListLoadCallback foodListLoadCallback) {
        this.parent = foodListLoadCallback;
    }

    @Override // com.torriren.sugar.view.manager.TestEatAddFoodActivity.FooterLoadListener
    public void setLoading(boolean isLoading) {
        TestEatAddFoodActivity testEatAddFoodActivity = this.parent.activity;
        testEatAddFoodActivity.updateCountBadge(isLoading, testEatAddFoodActivity.meatCountView);
    }
}
