/*
 * Runnable that calls exitApp on the held activity when run, so quitting the app can be scheduled
 * as a deferred task.
 */
package com.torriren.sugar;

/**
 * 退出app的任务
 */
class BaseActivityDelayedTask implements java.lang.Runnable {
    private final BaseActivity activity;
	BaseActivityDelayedTask(BaseActivity dbHelper) {
		this.activity = dbHelper;
	}
	@Override
    public void run() {
    	activity.exitApp();
    }
}
