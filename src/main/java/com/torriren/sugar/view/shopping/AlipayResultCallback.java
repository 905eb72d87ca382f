/*
 * Handles the server reply that prepares an Alipay payment for a group order. A status code of 1
 * with data hands the order number, amount and server callback to PayHelper, wrapped in an
 * AlipayPayCallback. A code of 1 without data opens the pay status screen with a fresh bean of pay
 * type 2.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class AlipayResultCallback implements ResponseCallback<PayResultBean> {
    final ShoppingGroupOrderDetailActivity activity;

    AlipayResultCallback(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<PayResultBean> responseWrapper) {
        // Loading is hidden before the status check, so a code other than 1 ends quietly with only
        // the spinner removed.
        this.activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            PayResultBean payResultBean = responseWrapper.data;
            if (payResultBean != null) {
                this.activity.helper.payWithAlipayCallback(this.activity.getWindow().getDecorView(), this.activity.getString(R.string.alipay_orderinformationstr), this.activity.orderNum, this.activity.amount + "", payResultBean.getCallback(), new AlipayPayCallback(this, payResultBean));
                return;
            }
            Intent intent = new Intent(this.activity.activity, ShoppingPayStatusActivity.class);
            payResultBean = new PayResultBean();
            payResultBean.setPayType(2);
            intent.putExtra("data", payResultBean);
            this.activity.startActivityThrottled(intent);
        }
    }
}
