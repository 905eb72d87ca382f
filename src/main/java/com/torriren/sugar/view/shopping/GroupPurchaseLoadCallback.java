/*
 * Handles the group-purchase list response: it parses the raw JSON string into a
 * ShoppingHotMallBean and, on success, replaces both the activity's list and the adapter's list
 * with its group purchases.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingHotMallBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

class GroupPurchaseLoadCallback implements ResponseCallback<String> {
    final ShoppingGroupPurchaseActivity activity;

    GroupPurchaseLoadCallback(ShoppingGroupPurchaseActivity parent) {
        activity = parent;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> wrapper) {
        // The pull-to-refresh spinner is stopped whatever the result code is.
        activity.refreshView.stopRefresh();
        activity.hideLoading();
        ShoppingHotMallBean hotMallBean = GsonHelper.getInstance().fromJson(wrapper.data, ShoppingHotMallBean.class);
        if (wrapper.header.code == 1) {
            // Clearing before adding makes a reload replace the entries instead of appending
            // duplicates; the adapter's list is then refilled from groupPurchases.
            activity.groupPurchases.clear();
            activity.groupPurchases.addAll(hotMallBean.getGroupPurchaseArray());
            activity.adapter.getBeans().clear();
            activity.adapter.getBeans().addAll(activity.groupPurchases);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
