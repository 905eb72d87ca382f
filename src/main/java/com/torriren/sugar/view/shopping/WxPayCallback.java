/*
 * Handles the result of a WeChat payment launched by WxPayResultCallback. Success does nothing
 * here. Failure builds a new PayResultBean marked unsuccessful, with pay type 3 and the order
 * number from the activity's payBean. It then opens the pay status screen with that bean,
 * broadcasts a group order detail refresh and closes the detail screen.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;

class WxPayCallback implements PayHelper.PayCallback {
    final WxPayResultCallback parent;

    WxPayCallback(WxPayResultCallback wxPayResultCallback) {
        this.parent = wxPayResultCallback;
    }

    @Override
    public void onPaySuccess() {
    }

    @Override
    public void onPayFailed(String memo) {
        PayResultBean payResultBean = new PayResultBean();
        Intent intent = new Intent(this.parent.activity.activity, ShoppingPayStatusActivity.class);
        payResultBean.setPayType(3);
        payResultBean.setSuc(false);
        // WxPayResultCallback sets payBean before it starts the payment with this callback, so the
        // bean is present here.
        payResultBean.setOrderNum(this.parent.activity.payBean.getOrderNum());
        intent.putExtra("data", payResultBean);
        intent.putExtra("orderType", 1);
        intent.putExtra("orderGOOdImg", this.parent.activity.shareTitle);
        intent.putExtra("orderGOOdId", this.parent.activity.orderDetail.getGroupId() + "");
        this.parent.activity.startActivityThrottled(intent);
        this.parent.activity.sendBroadcast(new Intent("refresh_grouporderdetail"));
        this.parent.activity.finishWithAnimation();
    }
}
