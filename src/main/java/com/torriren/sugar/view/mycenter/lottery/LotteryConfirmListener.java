/*
 * Callback for the two choices of the purchase confirm popup. onPick stops the activity's
 * lifecycle helper and sends the buy request with the red balls, blue balls and amount held in the
 * bean; onTake only stops the helper.
 */
package com.torriren.sugar.view.mycenter.lottery;

import com.torriren.sugar.bean.mycenter.lottery.LotteryConfirmBean;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

class LotteryConfirmListener implements PopupHelper.CameraCallback {
    final BuyLotteryActivity activity;
    final LotteryConfirmBean bean;

    LotteryConfirmListener(BuyLotteryActivity activity, LotteryConfirmBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onPick() {
        activity.lifecycleHelper.stop();
        // The result callback keeps this listener so it can reach the activity and its
        // confirmPopup.
        ApiClient.getInstance().buyLottery(activity.activity, bean.getRedBallNums(), bean.getBlueBallNums(), bean.getAmout(), new LotteryPurchaseResultCallback(this));
    }

    @Override
    public void onTake() {
        activity.lifecycleHelper.stop();
    }
}
