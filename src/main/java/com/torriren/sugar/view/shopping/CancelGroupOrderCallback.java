/*
 * Handles the response to a cancel request sent from the group order list. When the request starts
 * it shows loading. On a success code it removes the order at the stored position, refreshes the
 * adapter and switches the empty-state layout to match the number of orders left.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CancelGroupOrderCallback implements ResponseCallback<NoDataBean> {
    final ShoppingGroupListActivity groupListActivity;
    final int position;

    CancelGroupOrderCallback(ShoppingGroupListActivity activity, int position) {
        this.groupListActivity = activity;
        this.position = position;
    }

    @Override
    public void onStart() {
        groupListActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> response) {
        // Loading is hidden before the status check, so it also closes when the request fails.
        groupListActivity.hideLoading();
        if (response.status.code == 1) {
            // The bounds check skips the removal when the list has shrunk since the request was
            // sent, for example position 5 with 3 orders left. The refresh and the toast still
            // run.
            if (groupListActivity.adapter.getOrders().size() > position) {
                groupListActivity.adapter.getOrders().remove(position);
            }
            groupListActivity.adapter.notifyDataSetChanged();
            if (groupListActivity.adapter.getOrders().size() == 0) {
                groupListActivity.defaultLayout.setVisibility(View.VISIBLE);
            } else {
                groupListActivity.defaultLayout.setVisibility(View.GONE);
            }
            groupListActivity.showToast(groupListActivity.getString(R.string.shoppinggroupcancelorder));
        }
    }
}
