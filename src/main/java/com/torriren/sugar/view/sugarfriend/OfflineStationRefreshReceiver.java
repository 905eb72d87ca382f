/*
 * Rebuilds the activity's title bar when a broadcast with the action
 * "refresh_OfflineServiceStation" arrives. Other actions are ignored.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OfflineStationRefreshReceiver extends BroadcastReceiver {

	final OfflineServiceStationActivity activity;

	OfflineStationRefreshReceiver(OfflineServiceStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("refresh_OfflineServiceStation".equals(intent.getAction())) {
			activity.initTitleBar();
		}
	}
}
