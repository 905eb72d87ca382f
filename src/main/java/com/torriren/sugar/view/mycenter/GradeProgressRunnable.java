/*
 * Replaces the medal progress bar's drawable with progressbar_mini, copying the old drawable's
 * bounds onto the new one first so it keeps the same size and position.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.drawable.Drawable;

import com.torriren.sugar.R;

class GradeProgressRunnable implements Runnable {
    final GradeDetailsActivity activity;

    GradeProgressRunnable(GradeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable progress = activity.getResources().getDrawable(R.drawable.progressbar_mini);
        progress.setBounds(activity.medalProgressBar.getProgressDrawable().getBounds());
        activity.medalProgressBar.setProgressDrawable(progress);
    }
}
