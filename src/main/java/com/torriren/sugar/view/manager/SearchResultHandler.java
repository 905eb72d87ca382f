package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {
    final TestEatSearchFoodActivity activity;

    SearchResultHandler(TestEatSearchFoodActivity testEatSearchFoodActivity) {
        this.activity = testEatSearchFoodActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // Every message, whatever its what value, starts a first-page search.
        this.activity.loadSearchResults(false);
        super.handleMessage(message);
    }
}
