/*
 * Footer-loading listener attached for tab 5 with othersList; each setLoading call reaches
 * updateCountBadge on the callback's activity along with othersCountView.
 */
package com.torriren.sugar.view.manager;

class ExtraToggleListener implements TestEatAddFoodActivity.FooterLoadListener {
    final FoodListLoadCallback parent;

    ExtraToggleListener(FoodListLoadCallback foodListLoadCallback) {
        this.parent = foodListLoadCallback;
    }

    @Override // com.torriren.sugar.view.manager.TestEatAddFoodActivity.FooterLoadListener
    public void setLoading(boolean isLoading) {
        TestEatAddFoodActivity testEatAddFoodActivity = this.parent.activity;
        testEatAddFoodActivity.updateCountBadge(isLoading, testEatAddFoodActivity.othersCountView);
    }
}
