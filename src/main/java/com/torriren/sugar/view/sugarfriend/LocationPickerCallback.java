/*
 * Receives the device position and rounds it to six decimals on the activity. It then asks for
 * nearby addresses in refresh mode 1, which replaces the list. A failed fix only hides the loading
 * indicator.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.framework.util.LocationManager;

import java.util.Locale;

/**
 * LocationPickerCallback: 定位回调，获取周边地址列表
 */
class LocationPickerCallback implements LocationManager.LocationCallback {

    final SelectLocationActivity activity;

    LocationPickerCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSuccess(double lat, double lon, String cityName, String provinceName, String districtName, String streetName) {
        // Locale.US keeps a dot as the decimal separator so parseDouble accepts the text, e.g.
        // 31.2304167 becomes 31.230417.
        activity.latitude = Double.parseDouble(String.format(Locale.US, "%.6f", lat));
        activity.longitude = Double.parseDouble(String.format(Locale.US, "%.6f", lon));
        // 获取周边的地址
        activity.requestLocations("", activity.latitude + "," + activity.longitude, 1);
    }

    @Override
    public void onLocationFailed(String message) {
        activity.hideLoading();
    }
}
