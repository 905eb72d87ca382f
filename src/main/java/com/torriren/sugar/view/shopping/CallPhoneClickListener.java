/*
 * Dialog callback that places a direct phone call to the shopping hotline stored in UserPrefs when
 * the user confirms, and uses a built-in number when the stored one is empty. Cancelling does
 * nothing.
 */
package com.torriren.sugar.view.shopping;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.AppUtil;
import com.torriren.sugar.helper.DialogHelper;

class CallPhoneClickListener implements DialogHelper.DialogCallback {
    final ShoppingGroupOrderDetailActivity activity;

    CallPhoneClickListener(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onConfirm() {
        // The call needs CALL_PHONE declared and granted. Otherwise confirm does nothing, and no
        // permission is requested here.
        if (AppUtil.hasPermission(this.activity.activity, Manifest.permission.CALL_PHONE) && ActivityCompat.checkSelfPermission(this.activity.activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Falls back to the default hotline when none is configured
            if (TextUtils.isEmpty(UserPrefs.getInstance(this.activity.activity).getShoppingHotLine())) {
                intent.setData(Uri.parse("tel:400-1234-567"));
            } else {
                // The hotline is read from UserPrefs a second time rather than cached, and it
                // follows the tel: scheme exactly as stored, so any spaces or dashes stay in the
                // number.
                intent.setData(Uri.parse("tel:" + UserPrefs.getInstance(this.activity.activity).getShoppingHotLine()));
            }
            // The call intent carries the NEW_TASK flag and goes through the activity's plain
            // startActivity, not the throttled variant used by the other screens here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onCancel() {
    }
}
