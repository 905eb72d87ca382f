/*
 * Handles the accept button. It stores false under FIRST_START in preferences, asks the dialog's
 * Activity for external-storage write and phone-state permissions with request code 0, then closes
 * the dialog.
 */
package com.torriren.sugar.view.customview;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.framework.util.PermissionUtils;

class PrivacyYesClickListener implements View.OnClickListener {
    final PrivacyDialog dialog;


    PrivacyYesClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        PreferenceHelper.getInstance(dialog.context).putFlag("FIRST_START", false);
        PermissionUtils.requestPermissions((Activity) dialog.context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},0);
        dialog.dismiss();
    }
}
