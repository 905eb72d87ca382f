/*
 * Confirm handler for leaving the score-sync screen: sets the score-sync dot flag, closes
 * HealthScoreSynchronousActivity with a push-right transition and stops the sync service.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.DialogHelper;

class SyncExitCallback implements DialogHelper.DialogCallback {
    final HealthScoreSynchronousActivity activity;

    SyncExitCallback(HealthScoreSynchronousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.getDbHelper().setScoreSynchronousDot(true);
        activity.finish();
        ActivityTransition.applyPushRightTransition(activity);
        Intent intent = new Intent("com.torriren.sugar.service.HealthScoreIntentService");
        // Setting the package turns the action intent into one that stopService accepts, since
        // recent Android releases reject implicit service intents.
        intent.setPackage(PermissionUtils.getPackageName(activity.activity));
        activity.stopService(intent);
    }

    @Override
    public void onCancel() {

    }
}
