/*
 * When run, calls requestPermissions on SugarFriendCommunityListActivity only if both coarse and
 * fine location permissions are already granted and the activity has no locationManager yet.
 * Otherwise it does nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import android.Manifest;

import com.torriren.sugar.framework.util.PermissionUtils;

class LocationPermissionCheckTask implements Runnable {
    final SugarFriendCommunityListActivity activity;

    LocationPermissionCheckTask(SugarFriendCommunityListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (PermissionUtils.hasPermission(activity.activity, 
                Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionUtils.hasPermission(activity.activity, 
                        Manifest.permission.ACCESS_FINE_LOCATION) &&
                activity.locationManager == null) {
            activity.requestPermissions();
        }
    }
}
