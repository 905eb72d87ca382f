/*
 * Footer-loading listener attached for tab 2, whose list is vegetableList; setLoading goes through
 * the callback's activity to updateCountBadge with snacksCountView.
 */
package com.torriren.sugar.view.manager;

class SnackToggleListener implements TestEatAddFoodActivity.FooterLoadListener {
    final FoodListLoadCallback parent;

    SnackToggleListener(FoodListLoadCallback foodListLoadCallback) {
        this.parent = foodListLoadCallback;
    }

    @Override // com.torriren.sugar.view.manager.TestEatAddFoodActivity.FooterLoadListener
    public void setLoading(boolean isLoading) {
        TestEatAddFoodActivity testEatAddFoodActivity = this.parent.activity;
        testEatAddFoodActivity.updateCountBadge(isLoading, testEatAddFoodActivity.snacksCountView);
    }
}
