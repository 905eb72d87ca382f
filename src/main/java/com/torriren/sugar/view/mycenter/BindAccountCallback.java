/*
 * Reacts to the change-mobile choice from the PopupHelper dialog by opening
 * ChangeBindingMobileNumberActivity, passing the current real mobile number from the activity's
 * DbHelper under the "changebindmobile" extra.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.helper.PopupHelper;

class BindAccountCallback implements PopupHelper.ChangeMobileCallback {
    final BindOnAccountActivity activity;

    BindAccountCallback(BindOnAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange() {
        Intent intent = new Intent(activity.activity,ChangeBindingMobileNumberActivity.class);
        intent.putExtra("changebindmobile", activity.getDbHelper().getRealMobilePhone());
        activity.startActivityThrottled(intent);
    }
}
