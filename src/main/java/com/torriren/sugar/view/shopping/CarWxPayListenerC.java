/*
 * Handles a payment request that returns a WxPayBean. Loading shows at start and hides on every
 * reply. On status 1 it sets the global Location.currentArea to 8, then passes the bean to
 * onWxPayResult.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;

class CarWxPayListenerC implements ResponseCallback<WxPayBean> {
    final ShoppingCarActivity activity;

    CarWxPayListenerC(ShoppingCarActivity activity) {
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
            Location.currentArea = 8;
            // The bean is written out as JSON at error level so the reply is logged before the
            // handler sees it.
            Logger.error("微信支付", GsonHelper.getInstance().toJson(response.data));
            activity.onWxPayResult(response.data);
        }
    }
}
