package com.torriren.sugar.view.mycenter;

/**
 * Runs the activity's permission request, reached through the refresh task.
 */
class MyCenterHomeRefreshRunnable implements Runnable  {

    final RefreshTask listener;

    MyCenterHomeRefreshRunnable(RefreshTask listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.requestPermissions();
    }
}
