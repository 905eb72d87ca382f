/*
 * Calls the activity's requestPermissions when checkPermission returns true for both coarse and
 * fine location and the activity has no location service yet.
 */
package com.torriren.sugar.view.sugarfriend;

import android.Manifest;

import com.torriren.sugar.framework.util.PermissionUtils;

class LocationPermissionRunnable implements Runnable {

	final OfflineServiceStationActivity activity;

	LocationPermissionRunnable(OfflineServiceStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PermissionUtils.checkPermission(activity.activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			if (PermissionUtils.checkPermission(activity.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
				if (activity.locationService == null) {
					activity.requestPermissions();
				}
			}
		}
	}
}
