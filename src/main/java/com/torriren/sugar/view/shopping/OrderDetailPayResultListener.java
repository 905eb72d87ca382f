/*
 * Reacts to the Alipay outcome started from the order-detail screen: it opens the pay-status
 * screen, closes the detail screen and broadcasts refresh actions. It writes into the
 * PayResultBean from the server reply instead of making a new one.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;

/**
 * Name：订单详情支付结果监听
 */
class OrderDetailPayResultListener implements PayHelper.PayCallback {

    final OrderDetailPayCallback parent;
    final PayResultBean payResult;

    OrderDetailPayResultListener(OrderDetailPayCallback parent, PayResultBean payResult) {
        this.parent = parent;
        this.payResult = payResult;
    }

    @Override
    public void onPaySuccess() {
        // Only success broadcasts refresh_mycenter; both outcomes send refresh_orderdetail and
        // refresh_orders after finishing.
        parent.activity.sendBroadcast(new Intent("refresh_mycenter"));

        Intent i = new Intent(parent.activity.activity, ShoppingPayStatusActivity.class);
        payResult.setPayType(2);
        // The bean is changed before it is put in the intent, so the status screen sees pay type 2
        // and the success flag.
        payResult.setSuc(true);
        i.putExtra("data", payResult);
        parent.activity.startActivityThrottled(i);
        //finish当前页面,通知更新订单列表
        parent.activity.finishWithAnimation();
        parent.activity.sendBroadcast(new Intent("refresh_orderdetail"));
        parent.activity.sendBroadcast(new Intent("refresh_orders"));
    }

    @Override
    public void onPayFailed(String msg) {
        // The failure message is not used; the status screen gets the bean with its success flag
        // as it came in the reply.
        Intent i = new Intent(parent.activity.activity, ShoppingPayStatusActivity.class);
        payResult.setPayType(2);
        i.putExtra("data", payResult);
        parent.activity.startActivityThrottled(i);
        //finish当前页面,通知更新订单列表
        parent.activity.finishWithAnimation();
        parent.activity.sendBroadcast(new Intent("refresh_orderdetail"));
        parent.activity.sendBroadcast(new Intent("refresh_orders"));
    }
}
