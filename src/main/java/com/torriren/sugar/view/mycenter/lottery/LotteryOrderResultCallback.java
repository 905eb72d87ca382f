/*
 * Handles the lottery order reply for BuyLotteryActivity; its only effect is to copy the returned
 * lottery time into the activity's nextWinningTime.
 */
package com.torriren.sugar.view.mycenter.lottery;

import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LotteryOrderResultCallback implements ResponseCallback<LotteryOrderBean> {
    final BuyLotteryActivity activity;

    LotteryOrderResultCallback(BuyLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(ResponseWrapper<LotteryOrderBean> response) {
        // Any other code leaves nextWinningTime unchanged, and onFinish does nothing, so no
        // loading indicator is shown.
        if (response.status.code == 1) {
            activity.nextWinningTime = response.data.getLotteryTime();
        }
    }
}
