/*
 * Runnable that swaps the activity's progress bar drawable for progressbar_mini.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.drawable.Drawable;

import com.torriren.sugar.R;

// 进度条更新任务
class HeartGreyProgressUpdater implements Runnable {
    final GradeDetailsHeartGreyActivity activity;

    HeartGreyProgressUpdater(GradeDetailsHeartGreyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.progressbar_mini);
        // Copying the old drawable's bounds keeps the bar's laid-out size; a freshly loaded
        // drawable starts with empty bounds.
        drawable.setBounds(activity.progressBar.getProgressDrawable().getBounds());
        activity.progressBar.setProgressDrawable(drawable);
    }
}
