/*
 * Applies a successful delete-order reply to ShoppingOrderListView: the order row is dropped from
 * the adapter's list, and the empty view appears when nothing is left.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 删除订单回调
 */
class DeleteOrderCallback2 implements ResponseCallback<NoDataBean> {

    final ShoppingOrderListView parent;
    final int position;

    DeleteOrderCallback2(ShoppingOrderListView parent, int positionTag) {
        this.parent = parent;
        this.position = positionTag;
    }

    @Override
    public void onStart() {
        if (parent.listener != null) {
            parent.listener.onRequestFailed();
        }
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        if (parent.listener != null) {
            parent.listener.onRequestFinished();
        }

        if (response.status.code == 1) {
            ToastUtil.getInstance().showShort(parent.context.getString(R.string.shoppinggroupdeleteorder));
            // Removal is by index, so the row must still sit at position; if the list is now
            // shorter, nothing is removed.
            if (parent.adapter.getOrders().size() > position) {
                parent.adapter.getOrders().remove(position);
            }
            // Example: one order at position 0 is removed, size drops to 0, and showEmptyView runs
            // before the adapter redraws.
            if (parent.adapter.getOrders().size() == 0) {
                parent.showEmptyView();
            }
            parent.adapter.notifyDataSetChanged();
        }
    }
}
