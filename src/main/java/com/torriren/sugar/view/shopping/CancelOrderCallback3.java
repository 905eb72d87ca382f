/*
 * Applies a successful cancel-order reply to the order list of ShoppingOrderListView: the stored
 * order at the captured position is changed, the list redraws and a toast is shown.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 取消订单回调
 */
class CancelOrderCallback3 implements ResponseCallback<NoDataBean> {

    final ShoppingOrderListView parent;
    /**
     * Adapter index of the tapped row, captured when the request was sent.
     */
    final int position;

    CancelOrderCallback3(ShoppingOrderListView parent, int positionTag) {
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
            // The bounds check skips the update if the list shrank below position since the
            // request went out, e.g. size 2 and position 3; the adapter is still refreshed and the
            // toast still shown.
            if (parent.adapter.getOrders().size() > position) {
                // Status 5 is written locally so the row redraws without reloading the list.
                parent.adapter.getOrders().get(position).setStatus(5);
            }
            parent.adapter.notifyDataSetChanged();
            ToastUtil.getInstance().showShort(parent.context.getResources().getString(R.string.shoppinggroupcancelorder));
        }
    }
}
