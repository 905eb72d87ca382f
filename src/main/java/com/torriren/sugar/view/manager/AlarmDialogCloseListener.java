/*
 * Click listener that closes the alarm dialog activity it holds by calling finish on it.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

class AlarmDialogCloseListener implements View.OnClickListener {
	final ManagerDialogAlarmActivity activity;

	AlarmDialogCloseListener(ManagerDialogAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
