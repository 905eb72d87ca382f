/*
 * Dialog callback for Risk11ChooseDrugActivity. Confirming opens Risk2ChoicePersonActivity,
 * finishes every activity registered in AppActivityStack and applies the push-right transition.
 * Cancelling does nothing.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

class ChooseDrugChoiceCallback implements DialogHelper.DialogCallback {
    final Risk11ChooseDrugActivity activity;

    ChooseDrugChoiceCallback(Risk11ChooseDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, Risk2ChoicePersonActivity.class);
        activity.startActivity(intent);
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(activity);
    }

    @Override
    public void onCancel() {

    }
}
