/*
 * Handles a delete-order reply for the group order list, mirroring the cancel flow but showing its
 * toast before the list changes. On status code 1 the order at the captured position is removed
 * and the adapter is notified. groupDefaultLayout becomes visible only when the list is left
 * empty. Other codes just end the loading indicator.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class DeleteOrderCallback implements ResponseCallback<NoDataBean> {

    private final ShoppingOrderActivity activity;
    private final int position;

    DeleteOrderCallback(ShoppingOrderActivity shoppingOrderActivity, int position) {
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
            activity.showToast(activity.activity
                    .getString(R.string.shoppinggroupdeleteorder));
            // The size guard avoids an IndexOutOfBoundsException when the list was reloaded to
            // fewer items while the request was pending.
            if (activity.groupAdapter.getOrders().size() > position) {
                activity.groupAdapter.getOrders()
                        .remove(position);
            }
            activity.groupAdapter.notifyDataSetChanged();
            if (activity.groupAdapter.getOrders().size() == 0) {
                activity.groupDefaultLayout
                        .setVisibility(View.VISIBLE);
            } else {
                activity.groupDefaultLayout.setVisibility(View.GONE);
            }
        }
    }
}
