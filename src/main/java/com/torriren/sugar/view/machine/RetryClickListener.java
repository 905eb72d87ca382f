/*
 * Dialog button listener that first marks an ECG save as pending in the shared static flag. It
 * then saves the ECG with the activity's current pulse rate and the level fixed at construction.
 */
package com.torriren.sugar.view.machine;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final OneMachineActivity activity;
    final int level;

    RetryClickListener(OneMachineActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OneMachineActivity.ecgPending = true;
        activity.saveEcg(activity.pulseRate, level);
    }
}
