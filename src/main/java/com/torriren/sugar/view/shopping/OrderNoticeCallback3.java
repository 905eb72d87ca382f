/*
 * Sends an order notice request from ShoppingOrderListView and shows a fixed tip toast when the
 * reply code is 1. The page's listener gets onRequestFailed when the request starts and
 * onRequestFinished when any reply arrives; both calls are skipped when listener is null.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class OrderNoticeCallback3 implements ResponseCallback<String> {
    final ShoppingOrderListView payPage;

    OrderNoticeCallback3(ShoppingOrderListView page) {
        this.payPage = page;
    }

    @Override
    public void onStart() {
        if (this.payPage.listener != null) {
            this.payPage.listener.onRequestFailed();
        }
    }

    @Override
    public void onResponse(ResponseWrapper<String> response) {
        if (this.payPage.listener != null) {
            this.payPage.listener.onRequestFinished();
        }
        // Any code other than 1 gets no message.
        if (response.header.code == 1) {
            ToastUtil.getInstance().showResId(R.string.shopping_order_notice_tip);
        }
    }
}
