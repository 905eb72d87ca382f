/*
 * Dialog callback for Risk10_5RenalActivity. Confirming opens Risk2ChoicePersonActivity, using the
 * activity's activity field as context, finishes every activity registered in AppActivityStack and
 * applies the push-right transition. Cancelling does nothing.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.framework.util.ActivityTransition;

class RenalChoiceCallback implements DialogHelper.DialogCallback {
    final Risk10_5RenalActivity activity;

    RenalChoiceCallback(Risk10_5RenalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.activity, Risk2ChoicePersonActivity.class);
        activity.startActivity(intent);
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(activity.activity);
    }

    @Override
    public void onCancel() {

    }
}
