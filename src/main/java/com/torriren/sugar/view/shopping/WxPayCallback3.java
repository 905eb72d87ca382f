/*
 * Handles the WeChat prepay reply when an order is paid again from ShoppingOrderListView. The
 * reply is kept on the view, its order number is written to shared Location fields, and the WeChat
 * payment starts with WxPayResultListener waiting on the result.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;

/**
 * Name：微信支付回调
 */
class WxPayCallback3 implements ResponseCallback<WxPayBean> {

    final ShoppingOrderListView parent;

    WxPayCallback3(ShoppingOrderListView parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        if (parent.listener != null) {
            parent.listener.onRequestFailed();
        }
    }

    @Override
    public void onResponse(ResponseWrapper<WxPayBean> response) {
        if (parent.listener != null) {
            parent.listener.onRequestFinished();
        }

        if (response.status.code == 1) {
            // A fresh, empty PayResultBean is made for the listener, because the reply itself is a
            // WxPayBean.
            PayResultBean mPayResultBean = new PayResultBean();
            // Stored on the view because WxPayResultListener reads the order number from it when
            // payment fails.
            parent.wxPayInfo = response.data;
            // These statics are set before payWithWechat, so they hold this order's number while
            // the payment runs.
            Location.currentArea = 5;
            Location.userId = parent.wxPayInfo.getOrderNum();
            Logger.error("微信支付", parent.wxPayInfo.getOrderNum());
            parent.payHelper.payWithWechat(
                    parent.wxPayInfo,
                    new WxPayResultListener(this, mPayResultBean)
            );
        }
    }
}
