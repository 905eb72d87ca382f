/*
 * Reloads the group order list from page 1 on two broadcasts. "refresh_group_order_list", sent by
 * CancelOrderDetailCallback, reloads every time. "receiver_refreshlist" reloads only when
 * isLoading is false, and sets the flag first so later broadcasts of that action are skipped until
 * it is cleared.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupOrderListReceiver extends BroadcastReceiver {
    final ShoppingGroupListActivity groupListActivity;

    GroupOrderListReceiver(ShoppingGroupListActivity activity) {
        this.groupListActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("refresh_group_order_list".equals(intent.getAction())) {
            groupListActivity.pageNo = 1;
            groupListActivity.loadOrders(0);
        } else if ("receiver_refreshlist".equals(intent.getAction())) {
            if (!groupListActivity.isLoading) {
                groupListActivity.isLoading = true;
                groupListActivity.pageNo = 1;
                groupListActivity.loadOrders(0);
            }
        }
    }
}
