package com.torriren.sugar.view.mycenter;

import android.view.View;

/**
 * Passes every click to the activity's onViewClicked, in both the confirm and retry states.
 */
class SyncRetryClickListener implements View.OnClickListener {
    final HealthScoreSynchronousActivity activity;

    SyncRetryClickListener(HealthScoreSynchronousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onViewClicked(v.getId());
    }
}
