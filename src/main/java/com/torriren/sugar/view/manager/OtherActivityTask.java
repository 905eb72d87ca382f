/*
 * Runnable whose run method calls ManagerOtherActivity.requestPermissions on whichever thread
 * executes it.
 */
package com.torriren.sugar.view.manager;

class OtherActivityTask implements Runnable {
    final ManagerOtherActivity activity;

    OtherActivityTask(ManagerOtherActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.requestPermissions();
    }
}
