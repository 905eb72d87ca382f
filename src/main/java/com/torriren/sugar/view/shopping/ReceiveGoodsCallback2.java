/*
 * Marks a group order as received once the server confirms. A toast appears, the order at the
 * captured position gets status 4, and the adapter redraws. Unlike cancel and delete, the item
 * stays in the list.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ReceiveGoodsCallback2 implements ResponseCallback<NoDataBean> {

    private final ShoppingOrderActivity activity;
    private final int position;

    ReceiveGoodsCallback2(ShoppingOrderActivity shoppingOrderActivity, int position) {
        activity = shoppingOrderActivity;
        this.position = position;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> resp) {
        activity.hideLoading();
        if (resp.status.code == 1) {
            activity.showToast("收货成功");
            // The update is skipped when the list has shrunk to no more entries than the position.
            if (activity.groupAdapter.getOrders().size() > position) {
                activity.groupAdapter.getOrders().get(position)
                        .setStatus(4);
            }
            activity.groupAdapter.notifyDataSetChanged();
        }
    }
}
