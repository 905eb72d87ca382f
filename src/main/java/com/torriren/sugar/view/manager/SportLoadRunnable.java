package com.torriren.sugar.view.manager;

/**
 * Defers the permission request to when the runnable is posted.
 */
class SportLoadRunnable implements Runnable {
    final ManagerSportActivity activity;

    SportLoadRunnable(ManagerSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPermissions();
    }
}
