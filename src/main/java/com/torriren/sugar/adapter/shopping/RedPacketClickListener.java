/*
 * Forwards a tap on the red packet area of the order detail row to the cart listener's
 * onRedPacketClick, and ignores it when no listener is set.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

class RedPacketClickListener implements View.OnClickListener {
    final ShoppingCarAdapter.OrderDetailHolder holder;
    final ShoppingCarAdapter adapter;

    RedPacketClickListener(ShoppingCarAdapter.OrderDetailHolder holder, ShoppingCarAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onRedPacketClick();
        }
    }
}
