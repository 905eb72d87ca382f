/*
 * Receives the location lookup result for SugarFriendCommunityListActivity and sets the province,
 * city, title and community list from it. On failure it falls back to the province and city last
 * saved in the DB helper, and loads communities only if one of them is known. On success it saves
 * the new values first and then reads them back. That way the stored values and the activity
 * fields agree before loadCommunities runs.
 */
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
	public void onLocationFailed(String desc) {
		activity.hideLoading();
		activity.useGps = false;
		activity.province = TextUtils.isEmpty(
		        activity.getDbHelper().getGpsProvince()) ? "" : 
		            activity.getDbHelper().getGpsProvince() ;
		activity.city = TextUtils.isEmpty(
		        activity.getDbHelper().getGpsProvince()) ? "" : 
		            activity.getDbHelper().getGpsCity();
		// When neither value is saved, the title shows the GPS error, and the refresh is ended
		// here because no load follows.
		if (TextUtils.isEmpty(activity.province) && TextUtils.isEmpty(activity.city))  {
		    activity.setTitleText(activity.getString(
		            R.string.sugar_friend_gps_error));
		    activity.showToast(activity.getString(
                    R.string.sugar_friend_gps_error1));
			activity.refreshView.finishRefresh();
		} else {
		    activity.resolveTitle(activity.province, activity.city);
		    activity.loadCommunities(false);
		}
	}
	
    @Override
    public void onLocationSuccess(double latitude, double longitude, String city,
            String region, String district, String desc) {
        activity.useGps = true;
        
        Logger.error("定位成功：：：", region + "=====" + city);
        
        // 更新定位信息 
        if (!TextUtils.isEmpty(region)) {
            // A non-empty region is saved as the province; otherwise the city name is saved as the
            // province.
            activity.getDbHelper().setGpsProvince(region);
        } else {
            activity.getDbHelper().setGpsProvince(city);
        }
        if (!TextUtils.isEmpty(city)) {
            activity.getDbHelper().setGpsCity(city);
            // For the municipalities 北京, 上海, 天津 and 重庆, the city name is saved as the province and
            // the district as the city. For example, city 上海 with district D saves province 上海 and
            // city D.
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
            // With no city given, the district is saved as the city.
            activity.getDbHelper().setGpsCity(district);
        }
        
        // 填入实际城市 
        activity.province = activity.getDbHelper().getGpsProvince();
        activity.city = activity.getDbHelper().getGpsCity();
        activity.keyword = TextUtils.isEmpty(
                region) ? city : region;
        activity.setTitleText(TextUtils.isEmpty(activity.city) ? 
                activity.province : activity.city);
        
        activity.loadCommunities(false);
    }
}
