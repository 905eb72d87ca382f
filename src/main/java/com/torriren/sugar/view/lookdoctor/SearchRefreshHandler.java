/*
 * Calls DLookDoctorSearchListActivity.requestPermissions for every message it receives, whatever
 * its what value, before the default Handler processing.
 */
package com.torriren.sugar.view.lookdoctor;

import android.os.Handler;
import android.os.Message;

class SearchRefreshHandler extends Handler {
	
	final DLookDoctorSearchListActivity activity;
	
	SearchRefreshHandler(DLookDoctorSearchListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.requestPermissions();

		super.handleMessage(msg);
	}
}
