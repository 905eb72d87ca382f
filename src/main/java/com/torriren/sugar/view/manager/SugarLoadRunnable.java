/*
 * Lets ManagerSugarActivity.initViews be posted as a Runnable and run later on whichever thread
 * executes it.
 */
package com.torriren.sugar.view.manager;

class SugarLoadRunnable implements Runnable {
    final ManagerSugarActivity activity;

    SugarLoadRunnable(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initViews();
    }
}
