/*
 * Confirm handler for the post-application dialog: places a direct call to the apply mobile saved
 * in UserPrefs, or to the fixed hotline when none is saved. Cancel does nothing.
 */
package com.torriren.sugar.view.mycenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.DialogHelper;

class DialPhoneCallback implements DialogHelper.DialogCallback {
    final CallApplyCallback callback;

    DialPhoneCallback(CallApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // Both permission checks must pass. When either fails, the tap is silently dropped,
        // because no permission request or dialer screen is started here.
        if (PermissionUtils.hasPermission(callback.activity.activity, Manifest.permission.CALL_PHONE)) {
            Logger.error("这里", "权限允许");
            if (ActivityCompat.checkSelfPermission(callback.activity.activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                // ACTION_CALL dials at once without the dialer's confirmation step, which is why
                // the CALL_PHONE permission is required.
                Intent intent = new Intent(Intent.ACTION_CALL);
                if (TextUtils.isEmpty(UserPrefs.getInstance(callback.activity.activity).getApplyMobile())) {
                    intent.setData(Uri.parse("tel:010-55550100"));
                } else {
                    intent.setData(Uri.parse("tel:" + UserPrefs.getInstance(callback.activity.activity).getApplyMobile()));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callback.activity.startActivity(intent);

            }
        }
    }

    @Override
    public void onCancel() {

    }
}
