/*
 * Opens ShoppingLogisticsActivity for the order at the bound position and passes its order number
 * as "orderNum". It then applies the slide-in transition, which needs the adapter's context to be
 * an Activity.
 */
package com.torriren.sugar.adapter.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.shopping.ShoppingLogisticsActivity;

/**
 * 物流信息
 */
class LogisticsClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final int position;

    LogisticsClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent logisticsIntent = new Intent(adapter.context, ShoppingLogisticsActivity.class);
        // The order is looked up in adapter.orders when the tap happens, so the bound position
        // must still be valid in that list.
        logisticsIntent.putExtra("orderNum", adapter.orders.get(position).getOrderNum());
        adapter.context.startActivity(logisticsIntent);
        ActivityTransition.applySlideInTransition((Activity) adapter.context);
    }
}
