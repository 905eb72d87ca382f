/*
 * Runs when the user answers the call dialog. On confirm, and only if both permission checks pass,
 * it starts an ACTION_CALL intent dialing the hotline saved in UserPrefs, or a fixed number when
 * that preference is empty. No permission request is made here, so without CALL_PHONE, confirming
 * does nothing. Cancel does nothing.
 */
package com.torriren.sugar.view.shopping;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.DialogHelper;

class CallPhoneConfirmListener implements DialogHelper.DialogCallback {

    final CallButtonTouchListener touchListener;

    CallPhoneConfirmListener(CallButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onConfirm() {
        // 跳转到拨打电话界面
        if (PermissionUtils.hasPermission(touchListener.activity.activity, Manifest.permission.CALL_PHONE)) {
            // Dialing needs both the PermissionUtils check and the framework's checkSelfPermission
            // to pass.
            if (ActivityCompat.checkSelfPermission(touchListener.activity.activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                final String shoppingHotLine = UserPrefs.getInstance(touchListener.activity.activity).getShoppingHotLine();
                if (TextUtils.isEmpty(shoppingHotLine)) {
                    intent.setData(Uri.parse("tel:400-0000-000"));
                } else {
                    intent.setData(Uri.parse("tel:" + UserPrefs.getInstance(touchListener.activity.activity).getShoppingHotLine()));
                }
                // FLAG_ACTIVITY_NEW_TASK starts the dialer activity in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                touchListener.activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onCancel() {
        // 没事儿干
    }
}
