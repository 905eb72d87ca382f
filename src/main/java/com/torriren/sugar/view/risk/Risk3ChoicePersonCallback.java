package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

/**
 * 选择人员对话框回调
 */
class Risk3ChoicePersonCallback implements DialogHelper.DialogCallback {
    private final Risk3GenderActivity activity;

    Risk3ChoicePersonCallback(Risk3GenderActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts person choice before clearing the AppActivityStack, then applies the transition.
     * Cancelling keeps the current screen.
     */
    @Override
    public void onConfirm() {
        Intent intent1 = new Intent(activity, Risk2ChoicePersonActivity.class);
        activity.startActivity(intent1);
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(activity);
    }

    @Override
    public void onCancel() {
    }
}
