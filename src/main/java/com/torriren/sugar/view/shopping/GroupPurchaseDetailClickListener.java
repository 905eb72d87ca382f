/*
 * Starts an order from the group-purchase detail adapter's callback, but only for a logged-in
 * user.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.adapter.shopping.GroupPurchaseDetailAdapter;
import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.helper.SessionUtils;

class GroupPurchaseDetailClickListener implements GroupPurchaseDetailAdapter.OnDetailListener {
    final ShoppingGroupPurchaseDetailActivity activity;

    GroupPurchaseDetailClickListener(ShoppingGroupPurchaseDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void onDetailLoaded(GroupPurchaseDetailBean detailBean) {
        // ensureLoggedIn is passed true; when it returns false, no order is started.
        if (SessionUtils.ensureLoggedIn(activity.activity, true)) {
            activity.startOrder(detailBean);
        }
    }
}
