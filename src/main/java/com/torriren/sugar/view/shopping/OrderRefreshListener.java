/*
 * Pull-to-refresh on the order screen: resets currentPage to 1 and calls loadOrderPage(0).
 * OrderTabCheckListener and ShoppingOrderReceiver use the same reset.
 */
package com.torriren.sugar.view.shopping;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class OrderRefreshListener implements RefreshableView.RefreshListener {
    private final ShoppingOrderActivity activity;

    OrderRefreshListener(ShoppingOrderActivity shoppingOrderActivity) {
        activity = shoppingOrderActivity;
    }

    @Override
    public void onRefresh(ViewGroup refreshView) {
        // 下拉刷新
        activity.currentPage = 1;
        activity.loadOrderPage(0);
    }
}
