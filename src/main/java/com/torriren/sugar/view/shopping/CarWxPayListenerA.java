/*
 * Handles a payment request that returns a WxPayBean. Loading shows at start and hides on every
 * reply. On status 1 it sets the global Location.currentArea to 5 before calling onWxPayResult, so
 * that value is already in place when the handler runs.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CarWxPayListenerA implements ResponseCallback<WxPayBean> {
    final ShoppingCarActivity activity;

    CarWxPayListenerA(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<WxPayBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            Location.currentArea = 5;
            activity.onWxPayResult(response.data);
        }
    }
}
