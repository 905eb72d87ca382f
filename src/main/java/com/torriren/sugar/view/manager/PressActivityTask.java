/*
 * Runnable whose run method calls ManagerPressActivity.requestPermissions3 on whichever thread
 * executes it.
 */
package com.torriren.sugar.view.manager;

class PressActivityTask implements Runnable {
    final ManagerPressActivity activity;

    PressActivityTask(ManagerPressActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.requestPermissions3();
    }
}
