/*
 * Calls DDoctorClinicActivity.requestPermissions whenever a refresh_clinic broadcast arrives, such
 * as the one BuyServiceReceiver sends after a completed purchase; other actions are ignored.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClinicRefreshReceiver extends BroadcastReceiver {
	
	final DDoctorClinicActivity activity;
	
	ClinicRefreshReceiver(DDoctorClinicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals( "refresh_clinic" )) {
			activity.requestPermissions();
		}
	}
}
