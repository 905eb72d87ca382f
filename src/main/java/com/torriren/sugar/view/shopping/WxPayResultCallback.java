/*
 * Handles the server reply that prepares a WeChat payment. On status code 1 with data, it stores
 * the WxPayBean on the order detail activity, records values in Location's static fields and
 * starts the payment through PayHelper with a WxPayCallback.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class WxPayResultCallback implements ResponseCallback<WxPayBean> {
    final ShoppingGroupOrderDetailActivity activity;

    WxPayResultCallback(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<WxPayBean> responseWrapper) {
        this.activity.hideLoading();
        if (responseWrapper.status.code == 1 && responseWrapper.data != null) {
            // This must be stored before payWithWechat runs, because the failure path in
            // WxPayCallback reads the order number from it.
            this.activity.payBean = responseWrapper.data;
            Location.currentArea = 7;
            Location.userId = this.activity.payBean.getOrderNum();
            this.activity.helper.payWithWechat(this.activity.payBean, new WxPayCallback(this));
        }
    }
}
