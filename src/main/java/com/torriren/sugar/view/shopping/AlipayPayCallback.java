/*
 * Receives the outcome of an Alipay payment started by AlipayResultCallback and moves from the
 * group order detail screen to ShoppingPayStatusActivity. On both outcomes it sets pay type 3 on
 * the server's PayResultBean, passes the bean with the group id and share title, sends refresh
 * broadcasts and finishes the detail activity. Only on success does it also set the success flag
 * and refresh the personal center.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;

class AlipayPayCallback implements PayHelper.PayCallback {
    /**
     * The server callback that started this payment; its activity field is the order detail screen
     * that every step here reads from.
     */
    final AlipayResultCallback parent;
    final PayResultBean payResult;

    AlipayPayCallback(AlipayResultCallback alipayResultCallback, PayResultBean payResultBean) {
        this.parent = alipayResultCallback;
        this.payResult = payResultBean;
    }

    @Override
    public void onPaySuccess() {
        this.parent.activity.sendBroadcast(new Intent("refresh_mycenter"));
        Intent intent = new Intent(this.parent.activity.activity, ShoppingPayStatusActivity.class);
        this.payResult.setPayType(3);
        this.payResult.setSuc(true);
        intent.putExtra("orderType", 1);
        intent.putExtra("orderGOOdImg", this.parent.activity.shareTitle);
        intent.putExtra("orderGOOdId", this.parent.activity.orderDetail.getGroupId() + "");
        intent.putExtra("data", this.payResult);
        this.parent.activity.startActivityThrottled(intent);
        this.parent.activity.sendBroadcast(new Intent("refresh_grouporderdetail"));
        this.parent.activity.sendBroadcast(new Intent("refresh_group_order_list"));
        this.parent.activity.finishWithAnimation();
    }

    @Override
    public void onPayFailed(String memo) {
        // Failure leaves the success flag as the server returned it, sends no refresh_mycenter
        // broadcast, and does not show the memo.
        Intent intent = new Intent(this.parent.activity.activity, ShoppingPayStatusActivity.class);
        this.payResult.setPayType(3);
        intent.putExtra("orderType", 1);
        intent.putExtra("orderGOOdImg", this.parent.activity.shareTitle);
        intent.putExtra("orderGOOdId", this.parent.activity.orderDetail.getGroupId() + "");
        intent.putExtra("data", this.payResult);
        this.parent.activity.startActivityThrottled(intent);
        this.parent.activity.sendBroadcast(new Intent("refresh_grouporderdetail"));
        this.parent.activity.sendBroadcast(new Intent("refresh_group_order_list"));
        this.parent.activity.finishWithAnimation();
    }
}
