/*
 * Dialog callback for the home screen: confirming opens MyCenterEditPersonalInfoActivity through
 * the activity's throttled start, and cancelling closes the dialog without any further action.
 */
package com.torriren.sugar;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.mycenter.MyCenterEditPersonalInfoActivity;

class HomeEditInfoListener implements DialogHelper.DialogCallback {
        HomeEditInfoListener(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            Intent intent = new Intent(activity, MyCenterEditPersonalInfoActivity.class);
            activity.startActivityThrottled(intent);
        }

        @Override
        public void onCancel() {}

        final BSKSugarHomeActivity activity;
    }
