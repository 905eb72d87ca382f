/*
 * Position listener for the group-purchase detail adapter; onSelect acts only on flag 1, where it
 * reads the activity's orderFrom into a local, and ignores every other flag.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.adapter.shopping.GroupPurchaseDetailAdapter;

class GroupPurchaseDetailStateListener implements GroupPurchaseDetailAdapter.OnPositionListener {
    final ShoppingGroupPurchaseDetailActivity activity;

    GroupPurchaseDetailStateListener(ShoppingGroupPurchaseDetailActivity father) {
        activity = father;
    }

    @Override
    public void onSelect(int flag) {
        if (flag == 1) {
            int orderFrom = activity.orderFrom;
        }
    }
}
