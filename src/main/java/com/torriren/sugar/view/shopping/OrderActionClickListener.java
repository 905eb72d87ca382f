/*
 * Click listener that only forwards the click to the order detail activity's requestPermissions
 * method; any action after that is decided there.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class OrderActionClickListener implements View.OnClickListener {
    final ShoppingGroupOrderDetailActivity activity;

    OrderActionClickListener(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestPermissions();
    }
}
