/*
 * Dispatches button presses from group order list items. They arrive as Messages whose Bundle
 * carries the button type, the order number and, for some types, a position or reason. Types 1 and
 * 7 call into the activity directly, 2 and 4 open other screens, 3 and 5 ask for confirmation
 * first, and 8 reloads the list. Type 0, type 6 and any other value are ignored.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class GroupOrderActionHandler extends Handler {
    final ShoppingGroupListActivity groupListActivity;

    GroupOrderActionHandler(ShoppingGroupListActivity activity) {
        this.groupListActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // A missing type defaults to 0, which matches no branch.
        int btnType = bundle.getInt("item_shopgroup_btntype", 0);
        String orderNum = bundle.getString("item_shopgroup_ordernum");
        if (btnType == 1) {
            groupListActivity.deleteOrder(orderNum);
        } else if (btnType == 2) {
            Intent intent = new Intent(groupListActivity, ShoppingLogisticsActivity.class);
            intent.putExtra("orderNum", orderNum);
            groupListActivity.startActivityThrottled(intent);
        } else if (btnType == 3) {
            // Each type reads its position under its own key. A missing position defaults to 0,
            // the first order.
            int position = bundle.getInt("item_shopgroup_confirmGoodspo", 0);
            groupListActivity.dialog.showDialog("是否确认收到货物？", "确定", "取消", new ConfirmReceiptListener(this, position, orderNum));
        } else if (btnType == 4) {
            Intent intent = new Intent(groupListActivity, GoodsReviewsActivity.class);
            intent.putExtra("orderNum", orderNum);
            intent.putExtra("isfrom", 2);
            groupListActivity.startActivityThrottled(intent);
        } else if (btnType == 5) {
            int position = bundle.getInt("item_shopgroup_deleteposition", 0);
            groupListActivity.dialog.showDialog("是否确认删除订单？", "确定", "取消", new ConfirmDeleteOrderListener(this, position, orderNum));
        } else if (btnType == 7) {
            String refundReason = bundle.getString("item_shopgroup_cancelreason");
            int refundPosition = bundle.getInt("item_shopgroup_cancelposition", 0);
            // Type 7 forwards the reason and the position to submitReview.
            groupListActivity.submitReview(refundPosition, refundReason, orderNum);
        } else if (btnType == 8) {
            // Setting isLoading to true here makes a repeated press skip the reload until the flag
            // is cleared. loadOrders(1) asks GroupOrderListLoadCallback to follow a successful
            // load with a page-1 load of type 0.
            if (!groupListActivity.isLoading) {
                groupListActivity.isLoading = true;
                groupListActivity.showLoading();
                groupListActivity.pageNo = 1;
                groupListActivity.loadOrders(1);
                groupListActivity.showLoading();
            }
        }
    }
}
