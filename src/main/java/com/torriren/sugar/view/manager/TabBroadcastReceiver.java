/*
 * Receiver for the manager home tab. It switches tabs on refresh_managertab, using the int data
 * extra as the tab number, and on RequestTitleBindDevice it marks that the device status is needed
 * and refreshes the title.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.util.Logger;

class TabBroadcastReceiver extends BroadcastReceiver {
	final ManagerHomeTabActivity activity;

	TabBroadcastReceiver(ManagerHomeTabActivity managerHomeTabActivity) {
		super();
		this.activity = managerHomeTabActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int type;
		if ("refresh_managertab".equals(intent.getAction())) {
			// A missing data extra reads as 0, which, like any value outside 1 to 5, leaves the
			// tab unchanged.
			type = intent.getIntExtra("data", 0);
			Logger.error("收到的广播", type + "");
			switch (type) {
			case 1:
				activity.selectTab(1);
				return;
			case 2:
				activity.selectTab(2);
				return;
			case 3:
				activity.selectTab(3);
				return;
			case 4:
				activity.selectTab(4);
				return;
			case 5:
				activity.selectTab(5);
				return;
			default:
				return;
			}
		} else if ("RequestTitleBindDevice".equals(intent.getAction()) && activity.insertFlag == 0) {
			activity.needsDeviceStatus = 1;
			activity.updateTitleForDevice();
		}
	}
}
