/*
 * Confirm callback for a dialog on the diagnosis-time screen. On confirm it starts
 * Risk2ChoicePersonActivity, finishes the activities tracked by AppActivityStack, and applies the
 * push-right transition. Cancel leaves everything as it is.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

class ChoicePersonNavListener implements DialogHelper.DialogCallback {
    final Risk8SugarTimeActivity activity;

    ChoicePersonNavListener(Risk8SugarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent3 = new Intent(activity, Risk2ChoicePersonActivity.class);
        activity.startActivity(intent3);
        // Runs only after the new screen has been requested, so the user is never left without a
        // screen to show.
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(activity);
    }

    @Override
    public void onCancel() {
    }
}
