/*
 * Receives the province, city and area chosen in a popup picker and writes the result into the
 * address-editing activity.
 */
package com.torriren.sugar.view.mycenter;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;

class AddressPickerListener implements PopupHelper.NoticeCallback {
    final MyCenterEditAddressActivity activity;

    AddressPickerListener(MyCenterEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String province, String city, String area) {
        // The area argument is dropped. The stored district and the label both hold only province
        // and city joined by one space, so "A" and "B" give "A B".
        this.activity.district = province + " " + city;
        ((TextView) this.activity.findViewById(R.id.tv_address)).setText(province + " " + city);
    }

    @Override
    public void onCancel() {
    }
}
