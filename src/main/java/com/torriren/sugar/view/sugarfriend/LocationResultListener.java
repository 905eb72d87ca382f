package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.LocationManager;
import com.torriren.sugar.framework.util.Logger;

class LocationResultListener implements LocationManager.LocationCallback {
    final SugarFriendCommunityListActivity activity;

    LocationResultListener(SugarFriendCommunityListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onFailure(String desc) {
		// On failure, the last stored location is used instead. The stored city is taken only when
		// a stored province exists; otherwise both stay empty.
		activity.hideLoading();
		activity.locationResolved = false;
		activity.region = TextUtils.isEmpty(
		        activity.getLocationStore().getProvince()) ? "" : 
		            activity.getLocationStore().getProvince() ;
		activity.district = TextUtils.isEmpty(
		        activity.getLocationStore().getProvince()) ? "" : 
		            activity.getLocationStore().getCity();
		// With no stored location there is nothing to query. The refresh ends with an error title
		// and toast instead of loading.
		if (TextUtils.isEmpty(activity.region) && TextUtils.isEmpty(activity.district))  {
		    activity.setTitleText(activity.getString(
		            R.string.sugar_friend_gps_error));
		    activity.showToast(activity.getString(
                    R.string.sugar_friend_gps_error1));
			activity.refreshView.finishRefresh();
		} else {
		    activity.logTyhSelectCity(activity.region, activity.district);
		    activity.loadList(false);
		}
	}
	
    @Override
    public void onSuccess(double longitude, double latitude, String region,
            String city, String district, String desc) {
        // Marks the location as resolved. A manual region pick sets this back to false.
        activity.locationResolved = true;
        
        Logger.error("定位成功：：：", region + "=====" + city);
        
        // 更新定位信息 
        if (!TextUtils.isEmpty(region)) {
            // The province falls back to the city when the provider gives no region.
            activity.getLocationStore().setProvince(region);
        } else {
            activity.getLocationStore().setProvince(city);
        }
        if (!TextUtils.isEmpty(city)) {
            activity.getLocationStore().setCity(city);
            // For the four city names listed here, the city is stored as the province and the
            // district as the city. For example, city X with district Y becomes province X, city
            // Y.
            if (city.equals("北京")) {
                activity.getLocationStore().setProvince("北京");
                activity.getLocationStore().setCity(district);
            } else if (city.equals("上海")) {
                activity.getLocationStore().setProvince("上海");
                activity.getLocationStore().setCity(district);
            } else if (city.equals("天津")) {
                activity.getLocationStore().setProvince("天津");
                activity.getLocationStore().setCity(district);

            } else if (city.equals("重庆")) {
                activity.getLocationStore().setProvince("重庆");
                activity.getLocationStore().setCity(district);
            }
        } else {
            // With no city, the district is stored as the city.
            activity.getLocationStore().setCity(district);
        }
        
        // 填入实际城市 
        activity.region = activity.getLocationStore().getProvince();
        activity.district = activity.getLocationStore().getCity();
        // cityName keeps the raw provider value (region, else city), not the adjusted stored one.
        activity.cityName = TextUtils.isEmpty(
                region) ? city : region;
        // The title prefers the district-level name and falls back to the province.
        activity.setTitleText(TextUtils.isEmpty(activity.district) ? 
                activity.region : activity.district);
        
        activity.loadList(false);
    }
}
