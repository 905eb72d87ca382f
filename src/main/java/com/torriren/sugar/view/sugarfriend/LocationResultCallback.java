/*
 * Handles the outcome of a location lookup for the offline station screen. On failure it falls
 * back to the province and city stored in the DB helper, and shows an error if both are empty. On
 * success it saves the reported province and city, then reloads them. It sets the title from them
 * and loads the first page of stations.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.LocationManager;
import com.torriren.sugar.framework.util.Logger;

class LocationResultCallback implements LocationManager.LocationCallback {

    final OfflineServiceStationActivity activity;

    LocationResultCallback(OfflineServiceStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFailed(String address) {
        activity.hideLoading();
        activity.locationEnabled = false;
        // An empty stored province is turned into "".
        activity.city = TextUtils.isEmpty(activity.getDbHelper().getGpsProvince()) ? "" : activity.getDbHelper().getGpsProvince();
        // The stored city is used only when the stored province is non-empty. Otherwise district
        // becomes "".
        activity.district = TextUtils.isEmpty(activity.getDbHelper().getGpsProvince()) ? "" : activity.getDbHelper().getGpsCity();

        // With nothing stored, the refresh is ended here, because no station load is started.
        if (TextUtils.isEmpty(activity.city) && TextUtils.isEmpty(activity.district)) {
            activity.setTitleText(activity.getString(R.string.sugar_friend_gps_error));
            activity.showToast(activity.getString(R.string.sugar_friend_gps_error1));
            activity.refreshableView.finishRefresh();
        } else {
            activity.showRegion(activity.city, activity.district);
            activity.loadStations(false);
        }
    }

    @Override
    public void onLocationSuccess(double latitude, double longitude, String city, String province, String district, String street) {
        activity.locationEnabled = true;
        Logger.error("定位成功：：：", province + "=====" + city);

        //将定位功能获取到省市记录
        if (!TextUtils.isEmpty(province)) {
            // An empty province falls back to the city name.
            activity.getDbHelper().setGpsProvince(province);
        } else {
            activity.getDbHelper().setGpsProvince(city);
        }

        // For the four city names checked below, the city becomes the province and the district
        // becomes the city. For example, city "上海" with district X is stored as province 上海 and
        // city X.
        if (!TextUtils.isEmpty(city)) {
            activity.getDbHelper().setGpsCity(city);
            if (city.equals("北京")) {
                activity.getDbHelper().setGpsProvince("北京");
                activity.getDbHelper().setGpsCity(district);
            } else if (city.equals("上海")) {
                activity.getDbHelper().setGpsProvince("上海");
                activity.getDbHelper().setGpsCity(district);
            } else if (city.equals("天津")) {
                activity.getDbHelper().setGpsProvince("天津");
                activity.getDbHelper().setGpsCity(district);
            } else if (city.equals("重庆")) {
                activity.getDbHelper().setGpsProvince("重庆");
                activity.getDbHelper().setGpsCity(district);
            }
        } else {
            // With no city reported, the district takes the city slot.
            activity.getDbHelper().setGpsCity(district);
        }


        // The values are read back from the DB helper, so the activity's fields match what was
        // just saved.
        activity.city = activity.getDbHelper().getGpsProvince();
        activity.district = activity.getDbHelper().getGpsCity();
        // The title shows the district field when it is set, and the city field otherwise.
        activity.setTitleText(TextUtils.isEmpty(activity.district) ? activity.city : activity.district);
        activity.loadStations(false);
    }
}
