/*
 * Opens the address-editing screen when the address row built by ApplyTestStripsAdapter is tapped,
 * passing the adapter's current addressBean string under the "receiveaddressbean" extra and then
 * playing a slide-in transition.
 */
package com.torriren.sugar.adapter.applystrips;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.mycenter.MyCenterEditAddressActivity;

class AddressClickListener implements View.OnClickListener {
    final ApplyTestStripsAdapter.AddressViewHolder holder;
    final ApplyTestStripsAdapter adapter;

    AddressClickListener(ApplyTestStripsAdapter.AddressViewHolder holder, ApplyTestStripsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MyCenterEditAddressActivity.class);
        intent.putExtra("receiveaddressbean", adapter.addressBean);
        adapter.context.startActivity(intent);
        // The adapter's context must be an Activity; any other Context type makes this cast throw
        // ClassCastException, after the edit screen has already been started.
        ActivityTransition.applySlideInTransition((Activity) adapter.context);
    }
}
