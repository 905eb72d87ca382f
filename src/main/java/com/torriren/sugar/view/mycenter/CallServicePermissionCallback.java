/*
 * Lets the user phone customer service from the change-binding screen when a code cannot be
 * received. It places a direct call to the hotline stored in UserPrefs, or to a built-in number
 * when none is stored.
 */
package com.torriren.sugar.view.mycenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.address.UserPrefs;

class CallServicePermissionCallback implements PopupHelper.CodeUnavailableCallback {
    final ChangeBindingMobileNumberActivity activity;

    CallServicePermissionCallback(ChangeBindingMobileNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContact() {
        // The call is placed only when both this helper and ActivityCompat report CALL_PHONE as
        // held; otherwise onContact does nothing, with no prompt and no message.
        if (PermissionUtils.hasPermission(activity.activity, Manifest.permission.CALL_PHONE)) {
            if (ActivityCompat.checkSelfPermission(activity.activity,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                // ACTION_CALL dials at once instead of opening the dialer, which is why the
                // permission is checked first.
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Fall back to the default hotline when none is stored
                if (TextUtils.isEmpty(UserPrefs.getInstance(activity.activity).getShoppingHotLine())) {
                    intent.setData(Uri.parse("tel:" + "400-0000-000"));
                } else {
                    intent.setData(Uri.parse("tel:" + UserPrefs.getInstance(activity.activity).getShoppingHotLine()));
                }
                // Without the new-task flag the call would not start in a separate task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
}
