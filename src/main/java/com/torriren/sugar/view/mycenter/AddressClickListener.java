/*
 * Click handler that, on any click, asks the address-editing activity to run its
 * requestPermissions step.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class AddressClickListener implements View.OnClickListener {
    final MyCenterEditAddressActivity activity;

    AddressClickListener(MyCenterEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestPermissions();
    }
}
