/*
 * Click listener that calls goBack on the BuyLotteryActivity it was built with, whichever view was
 * clicked.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.view.View;

class BuyLotteryButtonListener implements View.OnClickListener {
    final BuyLotteryActivity activity;

    BuyLotteryButtonListener(BuyLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
