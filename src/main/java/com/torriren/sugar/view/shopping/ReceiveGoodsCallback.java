/*
 * Handles a confirm-receipt response on the group order list. On a success code it shows a toast
 * and marks the order at the stored position as status 4 in place, rather than removing it. It
 * then refreshes the adapter.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ReceiveGoodsCallback implements ResponseCallback<NoDataBean> {
    final ShoppingGroupListActivity groupListActivity;
    final int position;

    ReceiveGoodsCallback(ShoppingGroupListActivity activity, int position) {
        this.groupListActivity = activity;
        this.position = position;
    }

    @Override
    public void onStart() {
        groupListActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> response) {
        groupListActivity.hideLoading();
        if (response.status.code == 1) {
            groupListActivity.showToast("收货成功");
            // The size check skips the update when the list has shrunk since the request was sent.
            if (groupListActivity.adapter.getOrders().size() > position) {
                // Status 4 is one of the statuses GroupOrderListLoadCallback keeps, so the order
                // stays listed after a reload too.
                groupListActivity.adapter.getOrders().get(position).setStatus(4);
            }
            groupListActivity.adapter.notifyDataSetChanged();
        }
    }
}
