/*
 * Handles the response to a delete request from the group order list. On a success code it shows a
 * toast and drops the order at the stored position if that index still exists. It then refreshes
 * the adapter and shows the empty-state layout once no orders remain.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class DeleteGroupOrderCallback implements ResponseCallback<NoDataBean> {
    final ShoppingGroupListActivity groupListActivity;
    final int position;

    DeleteGroupOrderCallback(ShoppingGroupListActivity activity, int position) {
        this.groupListActivity = activity;
        this.position = position;
    }

    @Override
    public void onStart() {
        groupListActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> response) {
        // hideLoading runs before the status check, so a failed delete also clears the indicator.
        groupListActivity.hideLoading();
        if (response.status.code == 1) {
            groupListActivity.showToast(groupListActivity.activity.getString(R.string.shoppinggroupdeleteorder));
            if (groupListActivity.adapter.getOrders().size() > position) {
                groupListActivity.adapter.getOrders().remove(position);
            }
            groupListActivity.adapter.notifyDataSetChanged();
            // Example: deleting the only order leaves a size of 0, so defaultLayout becomes
            // visible. Deleting one of three leaves it gone.
            if (groupListActivity.adapter.getOrders().size() == 0) {
                groupListActivity.defaultLayout.setVisibility(View.VISIBLE);
            } else {
                groupListActivity.defaultLayout.setVisibility(View.GONE);
            }
        }
    }
}
