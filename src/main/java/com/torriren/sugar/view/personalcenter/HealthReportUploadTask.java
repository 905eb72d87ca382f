/*
 * Runs off the UI thread to build the batch of records to upload for the activity's guestId. It
 * stores the batch on the activity, logs it as JSON, then hands navigation back to the UI thread.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.RecordRepository;

class HealthReportUploadTask implements Runnable {

    final HealthReportUploadCallback task;

    HealthReportUploadTask(HealthReportUploadCallback task) {
        this.task = task;
    }

    public void run() {
        task.activity.pendingRecords = RecordRepository.getInstance(task.activity.activity)
                .buildBatchUpload(task.activity.guestId, 0);
        Logger.error("需要上传数据", GsonHelper.getInstance().toJson(task.activity.pendingRecords));
        task.activity.runOnUiThread(new PostUploadNavigator(this));
    }
}
