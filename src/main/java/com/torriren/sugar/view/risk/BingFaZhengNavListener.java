/*
 * Confirm callback for a dialog on the complication-choice screen. On confirm it opens
 * Risk2ChoicePersonActivity, has AppActivityStack finish its tracked activities, and plays the
 * push-right transition on the calling activity. Cancel does nothing.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

class BingFaZhengNavListener implements DialogHelper.DialogCallback {
    final Risk9ChooseBingFaZhengActivity activity;

    BingFaZhengNavListener(Risk9ChooseBingFaZhengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, Risk2ChoicePersonActivity.class);
        activity.startActivity(intent);
        // Called after startActivity, so the next screen is already requested before the stacked
        // activities are closed.
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(activity);
    }

    /**
     * Cancelling only closes the dialog; the user stays on the current screen.
     */
    @Override
    public void onCancel() {
    }
}
