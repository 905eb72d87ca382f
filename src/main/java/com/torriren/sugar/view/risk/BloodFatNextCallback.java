/*
 * Confirm handler for the Risk10_4BloodFatActivity dialog. It starts Risk2ChoicePersonActivity,
 * finishes every activity registered in AppActivityStack and applies the push-right transition.
 * onCancel is empty.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

class BloodFatNextCallback implements DialogHelper.DialogCallback {
    final Risk10_4BloodFatActivity activity;

    BloodFatNextCallback(Risk10_4BloodFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.activity, Risk2ChoicePersonActivity.class);
        activity.startActivity(intent);
        // Runs after startActivity, so the new screen is already launched when the registered
        // screens close.
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(activity.activity);
    }

    @Override
    public void onCancel() {
    }
}
