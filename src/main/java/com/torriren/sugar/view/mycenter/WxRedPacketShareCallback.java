/*
 * Tracks the coin award request sent after a successful share: the loading indicator is shown
 * while it runs and hidden on reply, and the reply's content is not inspected.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class WxRedPacketShareCallback implements ResponseCallback<NoDataBean> {

    final WxRedPacketShareListener listener;

    WxRedPacketShareCallback(WxRedPacketShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestStart() {
        this.listener.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        this.listener.activity.hideLoading();
    }
}
