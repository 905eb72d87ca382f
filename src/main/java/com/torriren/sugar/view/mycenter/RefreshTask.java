package com.torriren.sugar.view.mycenter;

/**
 * Started by the pull-to-refresh on the thread pool; hands the reload back to the UI thread.
 */
class RefreshTask implements Runnable {

    final MyCenterHomeActivity activity;

    RefreshTask(MyCenterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new MyCenterHomeRefreshRunnable(this));
    }
}
