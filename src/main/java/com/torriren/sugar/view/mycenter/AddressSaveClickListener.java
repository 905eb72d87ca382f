/*
 * Click handler that closes the address-editing activity through its finishWithAnimation method
 * and sends nothing itself.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class AddressSaveClickListener implements View.OnClickListener {
    final MyCenterEditAddressActivity activity;

    AddressSaveClickListener(MyCenterEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithAnimation();
    }
}
