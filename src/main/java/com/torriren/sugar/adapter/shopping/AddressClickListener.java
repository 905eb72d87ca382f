/*
 * Opens the address edit screen when the cart's address row is tapped, then plays the slide-in
 * transition on the same context.
 */
package com.torriren.sugar.adapter.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.mycenter.MyCenterEditAddressActivity;

class AddressClickListener implements View.OnClickListener {
    final ShoppingCarAdapter.AddressHolder holder;
    final ShoppingCarAdapter adapter;

    AddressClickListener(ShoppingCarAdapter.AddressHolder holder, ShoppingCarAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, MyCenterEditAddressActivity.class));
        // The cast needs the adapter's context to be an Activity; any other context makes the
        // click throw ClassCastException.
        ActivityTransition.applySlideInTransition((Activity) adapter.context);
    }
}
