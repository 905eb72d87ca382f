/*
 * Dispatches button presses from order list items. Each arrives as a Message whose Bundle holds an
 * action type under "item_shopgroup_btntype" and the order number. Types 1, 2 and 4 load or open
 * screens directly. Types 3 and 5 first show a confirmation dialog whose listener calls back into
 * the activity. Type 7 submits a cancellation with its reason, and type 8 reloads from page 1; 0,
 * 6 and any other value do nothing.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class OrderActionHandler extends Handler {

    final ShoppingOrderActivity activity;

    OrderActionHandler(ShoppingOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // A missing type reads as 0, which matches no branch.
        int type = bundle.getInt("item_shopgroup_btntype", 0);
        String orderNum = bundle.getString("item_shopgroup_ordernum");
        if (type == 1) {
            activity.loadOrderByNum(orderNum);
        } else if (type == 2) {
            Intent intent = new Intent(activity, ShoppingLogisticsActivity.class);
            intent.putExtra("orderNum", orderNum);
            activity.startActivityThrottled(intent);
        } else if (type == 3) {
            // Each action that needs a position reads it from its own bundle key, defaulting to 0
            // when absent.
            int position = bundle.getInt("item_shopgroup_confirmGoodspo", 0);
            activity.orderHelper.showDialog("\u662f\u5426\u786e\u8ba4\u6536\u5230\u8d27\u7269\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new ReceiveGoodsConfirmListener(this, position, orderNum));
        } else if (type == 4) {
            Intent intent = new Intent(activity, GoodsReviewsActivity.class);
            intent.putExtra("orderNum", orderNum);
            intent.putExtra("isfrom", 2);
            activity.startActivityThrottled(intent);
        } else if (type == 5) {
            int position = bundle.getInt("item_shopgroup_deleteposition", 0);
            activity.orderHelper.showDialog("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8ba2\u5355\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new DeleteOrderConfirmListener(this, position, orderNum));
        } else if (type == 7) {
            String reason = bundle.getString("item_shopgroup_cancelreason");
            int position = bundle.getInt("item_shopgroup_cancelposition", 0);
            activity.submitOrderAction(position, reason, orderNum);
        } else if (type == 8) {
            // The loading flag is set here, so later type-8 messages do nothing until something
            // else clears it.
            if (!activity.loading) {
                activity.loading = true;
                activity.showLoading();
                activity.currentPage = 1;
                activity.loadOrderPage(1);
                activity.showLoading();
            }
        }
    }
}
