/*
 * Receives the location result for DLookDoctorActivity. Success stores the coordinates and shows
 * the star tab, while failure sets them to zero. In both cases location updates are stopped, and
 * the recommendation lists are hidden behind locationErrorLayout whenever the coordinates are
 * judged unusable.
 */
package com.torriren.sugar.view.lookdoctor;

import android.view.View;

import com.torriren.sugar.framework.util.LocationManager;

class LocationCallback implements LocationManager.LocationCallback {

    final DLookDoctorActivity activity;

    LocationCallback(DLookDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSuccess(double latitude, double longitude, String city, String province, String district, String address) {
        activity.longitude = longitude;
        activity.latitude = latitude;

        activity.showStarTab();
        // String.valueOf on a double switches to scientific notation below 0.001 or from
        // 10,000,000 upward, so "E" flags near-zero coordinates. For example, 0.0001 prints as
        // "1.0E-4", while 0.0 prints as "0.0" and passes.
        if (String.valueOf(activity.longitude).contains("E") || String.valueOf(activity.latitude).contains("E")) {
            activity.recommendPowerRefresh.setVisibility(View.GONE);
            activity.recommendPriceRefresh.setVisibility(View.GONE);
            activity.recommendStarRefresh.setVisibility(View.GONE);
            activity.locationErrorLayout.setVisibility(View.VISIBLE);
        }
        activity.locationHelper.stopLocation();
    }

    @Override
    public void onLocationFailed(String message) {
        activity.hideLoading();
        activity.showToast(message);
        activity.locationHelper.stopLocation();
        activity.longitude = 0.0;
        activity.latitude = 0.0;
        activity.recommendPowerRefresh.setVisibility(View.GONE);
        activity.recommendPriceRefresh.setVisibility(View.GONE);
        activity.recommendStarRefresh.setVisibility(View.GONE);
        activity.locationErrorLayout.setVisibility(View.VISIBLE);
    }
}
