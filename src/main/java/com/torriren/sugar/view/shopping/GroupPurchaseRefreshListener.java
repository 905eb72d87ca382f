/*
 * Pull-to-refresh listener for the group-purchase list that calls requestPermissions when the
 * network is available.
 */
package com.torriren.sugar.view.shopping;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.NetworkUtil;

class GroupPurchaseRefreshListener implements RefreshableView.RefreshListener {
    final ShoppingGroupPurchaseActivity activity;

    GroupPurchaseRefreshListener(ShoppingGroupPurchaseActivity parent) {
        activity = parent;
    }

    @Override
    public void onRefresh(ViewGroup viewGroup) {
        if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            activity.requestPermissions();
        } else {
            // Without a network no request is sent, so the spinner has to be stopped here.
            activity.refreshView.stopRefresh();
        }
    }
}
