package com.torriren.sugar.view.mycenter;

/**
 * Runs the activity's permission request, reached through the share listener.
 */
class MyCenterHomeRefreshRunnable implements Runnable  {

    final UnconfirmShareListener listener;

    MyCenterHomeRefreshRunnable(UnconfirmShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.requestPermissions();
    }
}
