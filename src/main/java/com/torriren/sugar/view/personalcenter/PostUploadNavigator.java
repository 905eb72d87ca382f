/*
 * Runs on the UI thread after the pending records are built. It either asks the activity to check
 * the client upload or goes straight to the main screen.
 */
package com.torriren.sugar.view.personalcenter;

import android.content.Intent;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.framework.activity.ActivityStack;

class PostUploadNavigator implements Runnable {

    final HealthReportUploadTask uploadTask;

    PostUploadNavigator(HealthReportUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public void run() {
        // The check path needs isUserFlag to be true and a non-zero total across the nine record
        // lists. For example, 2 blood sugar records and 1 sleep record give 3, so
        // checkClientUpload runs, while all lists empty leads to clearing the stack and opening
        // MainActivity.
        if (uploadTask.task.activity.getDbHelper().isUserFlag()
                && uploadTask.task.activity.pendingRecords.getBloodSugar().size()
                + uploadTask.task.activity.pendingRecords.getBloodPressure().size()
                + uploadTask.task.activity.pendingRecords.getDrink().size()
                + uploadTask.task.activity.pendingRecords.getNewMeals().size()
                + uploadTask.task.activity.pendingRecords.getSport().size()
                + uploadTask.task.activity.pendingRecords.getSportStep().size()
                + uploadTask.task.activity.pendingRecords.getSleep().size()
                + uploadTask.task.activity.pendingRecords.getSmoke().size()
                + uploadTask.task.activity.pendingRecords.getMedicine().size() != 0) {
            uploadTask.task.activity.checkClientUpload();
        } else {
            uploadTask.task.activity.hideLoading();
            ActivityStack.getInstance().finishActivitiesUntil((Class) null);
            final Intent intent = new Intent(uploadTask.task.activity, MainActivity.class);
            uploadTask.task.activity.startActivity(intent);
        }
    }
}
