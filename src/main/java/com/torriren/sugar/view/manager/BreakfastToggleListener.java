/*
 * Footer-loading listener that FoodListLoadCallback attaches for tab 1 with stapleList; each
 * setLoading call goes through that callback's activity to updateCountBadge with foodCountView.
 */
package com.torriren.sugar.view.manager;

class BreakfastToggleListener implements TestEatAddFoodActivity.FooterLoadListener {
    final FoodListLoadCallback parent;

    BreakfastToggleListener(FoodListLoadCallback foodListLoadCallback) {
        this.parent = foodListLoadCallback;
    }

    @Override // com.torriren.sugar.view.manager.TestEatAddFoodActivity.FooterLoadListener
    public void setLoading(boolean isLoading) {
        TestEatAddFoodActivity testEatAddFoodActivity = this.parent.activity;
        testEatAddFoodActivity.updateCountBadge(isLoading, testEatAddFoodActivity.foodCountView);
    }
}
