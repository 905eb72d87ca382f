/*
 * Opens OrderDetailActivity for the tapped order and passes the order object as the serializable
 * data extra that its initViews reads.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListActivity activity;

    OrderItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter count are ignored, since there is no order to pass
        // for them.
        if (position < activity.adapter.getCount()) {
            Intent intent = new Intent(activity.activity, OrderDetailActivity.class);
            intent.putExtra("data", (Serializable) activity.adapter.getOrderList().get(position));
            activity.startActivityThrottled(intent);
        }
    }
}
