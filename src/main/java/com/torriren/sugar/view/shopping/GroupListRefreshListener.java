/*
 * Pull-to-refresh for the group order list. It resets pageNo to 1 and calls loadOrders with type
 * 0, which GroupOrderListLoadCallback does not follow with a second load.
 */
package com.torriren.sugar.view.shopping;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class GroupListRefreshListener implements RefreshableView.RefreshListener {
    final ShoppingGroupListActivity groupListActivity;

    GroupListRefreshListener(ShoppingGroupListActivity activity) {
        this.groupListActivity = activity;
    }

    @Override
    public void onRefresh(ViewGroup view) {
        groupListActivity.pageNo = 1;
        groupListActivity.loadOrders(0);
    }
}
