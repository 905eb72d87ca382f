/*
 * Runnable that, when run, calls requestPermissions2 on the eat activity it holds.
 */
package com.torriren.sugar.view.manager;

class EatLoadRunnable implements Runnable {
	final ManagerEatActivity activity;

	EatLoadRunnable(ManagerEatActivity eatActivity) {
		this.activity = eatActivity;
	}

	@Override
	public void run() {
		activity.requestPermissions2();
	}
}
