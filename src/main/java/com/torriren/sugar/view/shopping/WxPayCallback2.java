/*
 * Handles the reply carrying WeChat payment parameters. On header code 1 with a body, it stores
 * them as wxPayInfo, sets Location.currentArea to 5 and Location.userId to the order number, then
 * starts the WeChat payment with a PayResultListener. Any other reply only hides the loading
 * indicator.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class WxPayCallback2 implements ResponseCallback<WxPayBean> {

    final ShoppingOrderDetailActivity activity;

    WxPayCallback2(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<WxPayBean> response) {
        activity.hideLoading();
        if (response.header.code == 1 && response.data != null) {
            activity.wxPayInfo = response.data;
            Location.currentArea = 5;
            Location.userId = activity.wxPayInfo.getOrderNum();
            activity.payHelper.payWithWechat(activity.wxPayInfo, new PayResultListener(this));
        }
    }
}
