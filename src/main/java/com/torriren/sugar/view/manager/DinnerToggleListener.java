/*
 * Footer-loading listener that FoodListLoadCallback attaches for tab 4, whose list is snacksList;
 * setLoading is forwarded through the callback's activity to updateCountBadge with
 * vegetableCountView.
 */
package com.torriren.sugar.view.manager;

class DinnerToggleListener implements TestEatAddFoodActivity.FooterLoadListener {
    final FoodListLoadCallback parent;

    DinnerToggleListener(FoodListLoadCallback foodListLoadCallback) {
        this.parent = foodListLoadCallback;
    }

    @Override // com.torriren.sugar.view.manager.TestEatAddFoodActivity.FooterLoadListener
    public void setLoading(boolean isLoading) {
        TestEatAddFoodActivity testEatAddFoodActivity = this.parent.activity;
        testEatAddFoodActivity.updateCountBadge(isLoading, testEatAddFoodActivity.vegetableCountView);
    }
}
