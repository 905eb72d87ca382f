package com.torriren.sugar.helper;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runnable that runs a payment for the order string and posts the resulting string to the helper's
 * handler as a message with what set to 1.
 */
class PayRunnable implements Runnable {
    final PayHelper payHelper;
    final String orderInfo;

    PayRunnable(PayHelper payHelper, String orderInfo) {
        this.payHelper = payHelper;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // payHelper.context must be an Activity, or the cast throws.
        String result = new PayTask((Activity) payHelper.context).pay(orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payHelper.handler.sendMessage(msg);
    }
}
