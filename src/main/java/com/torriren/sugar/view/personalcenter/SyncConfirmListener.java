/*
 * Answers the sync prompt. Confirming uploads the activity's pending records, while cancelling
 * clears the activity stack, requests permissions and opens the main screen without uploading.
 */
package com.torriren.sugar.view.personalcenter;

import android.content.Intent;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.helper.DialogHelper;

class SyncConfirmListener implements DialogHelper.DialogCallback {

    final LoginBatchCheckCallback parent;

    SyncConfirmListener(LoginBatchCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // 上传数据
        parent.activity.uploadBatch(parent.activity.pendingRecords);
    }

    /**
     * Cancel skips the upload and leads to MainActivity, unlike the upload prompt's cancel path.
     */
    @Override
    public void onCancel() {
        ActivityStack.getInstance().finishActivitiesUntil((Class) null);
        parent.activity.requestPermissions();
        final Intent intent = new Intent(parent.activity, MainActivity.class);
        parent.activity.startActivity(intent);
    }
}
