/*
 * Answers the upload prompt. Confirming uploads the activity's pending records, while cancelling
 * clears the activity stack, requests permissions and opens LevelHealthScoreActivity marked as
 * coming from login.
 */
package com.torriren.sugar.view.personalcenter;

import android.content.Intent;

import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.LevelHealthScoreActivity;

class UploadConfirmListener implements DialogHelper.DialogCallback {

    final LoginBatchCheckCallback parent;

    UploadConfirmListener(LoginBatchCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // Confirm uploads the same batch as the sync prompt; only the cancel path differs.
        parent.activity.uploadBatch(parent.activity.pendingRecords);
    }

    @Override
    public void onCancel() {
        ActivityStack.getInstance().finishActivitiesUntil((Class) null);
        parent.activity.requestPermissions();
        final Intent intent = new Intent(parent.activity, LevelHealthScoreActivity.class);
        intent.putExtra("come_from", LevelHealthScoreActivity.comeFromLogin);
        intent.putExtra("come_int", 2);
        parent.activity.startActivity(intent);
    }
}
