/*
 * Applies a page of orders from queryOrders to ShoppingOrderListView. A refresh replaces the list
 * and a load-more appends to it; the footer and empty view are set from the reply.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingOrderMainBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Name：订单列表加载回调
 */
class OrderListLoadCallback implements ResponseCallback<ShoppingOrderMainBean> {

    final ShoppingOrderListView parent;
    /**
     * Holds the constructor's isLoadMore flag: true appends, false replaces.
     */
    final boolean refresh;

    OrderListLoadCallback(ShoppingOrderListView parent, boolean isLoadMore) {
        this.parent = parent;
        this.refresh = isLoadMore;
    }

    @Override
    public void onStart() {
        // no action
    }

    @Override
    public void onResponse(ResponseWrapper<ShoppingOrderMainBean> response) {
        parent.refreshView.finishRefresh();
        // The footer is set to no-more first and only set back to idle when a load-more gets no
        // data or a failing code.
        parent.listView.showNoMoreFooter();

        if (!refresh) {
            // A refresh clears old rows before the reply is checked, so a failed refresh leaves an
            // empty list with the empty view.
            parent.adapter.getOrders().clear();
            parent.adapter.notifyDataSetChanged();
        }

        if (response.status.code == 1) {
            ShoppingOrderMainBean main = response.data;
            if (main != null) {
                parent.hideEmptyView();
                parent.adapter.getOrders().addAll(main.getOrderList());
            } else {
                if (!refresh) {
                    parent.showEmptyView();
                } else {
                    parent.listView.showFooterIdle();
                }
            }
            parent.adapter.notifyDataSetChanged();
            // pageIndex advances on any code-1 reply, even one with no data.
            parent.pageIndex++;
        } else if (!refresh) {
            parent.showEmptyView();
        } else {
            parent.listView.showFooterIdle();
        }
    }
}
