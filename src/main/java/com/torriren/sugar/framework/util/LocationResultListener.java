/*
 * Receives AMap location callbacks for a LocationManager and turns each one into a success or
 * failure call on the owner's resultListener. On success it marks the owner as located, cancels
 * the owner's pending timeout task and stops locating.
 */
package com.torriren.sugar.framework.util;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.Arrays;

class LocationResultListener implements AMapLocationListener {
    final LocationManager owner;

    LocationResultListener(LocationManager locationManager) {
        owner = locationManager;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(aMapLocation.getLongitude());
            sb.append(",");
            sb.append(aMapLocation.getLatitude());
            Logger.error("高德定位", sb.toString());
            if (aMapLocation == null) {
                if (owner.resultListener != null) {
                    owner.resultListener.onLocationFailed("location == null");
                }
                return;
            }
            // A non-zero AMap error code means no usable fix; this return, like the empty-city
            // one, leaves locating running and the timeout still scheduled.
            if (aMapLocation.getErrorCode() != 0) {
                if (owner.resultListener != null) {
                    owner.resultListener.onLocationFailed("获取位置错误");
                }
                return;
            }
            if (owner.resultListener != null) {
                String sCity = aMapLocation.getCity();
                String sArea = aMapLocation.getProvince();
                if (TextUtils.isEmpty(sCity)) {
                    owner.resultListener.onLocationFailed("城市获取失败");
                    return;
                }
                // Arrays.binarySearch needs owner.cities sorted in natural String order; otherwise
                // a listed city may not be found.
                boolean isEqual = Arrays.binarySearch(owner.cities, sCity) >= 0;
                // 在支持列表中或与 getProvince() 相同时，清空 sCity 并去掉 sArea 中的“市”
                if (isEqual || sCity.equals(aMapLocation.getProvince())) {
                    // For example city and province both 北京市 leave the city empty and the area 北京.
                    sCity = "";
                    sArea = sArea.replace("市", "");
                }
                owner.located = true;
                owner.resultListener.onLocationSuccess(aMapLocation.getLatitude()
                        , aMapLocation.getLongitude()
                        , TextUtils.isEmpty(sCity)?"":sCity
                        , TextUtils.isEmpty(sArea)?"":sArea
                        , TextUtils.isEmpty(aMapLocation.getDistrict())?"":aMapLocation.getDistrict()
                        , TextUtils.isEmpty(aMapLocation.getAddress())?"":aMapLocation.getAddress());
                owner.handler.removeCallbacks(owner.timeoutTask);
            }
            // Reached after a reported success, and also when no resultListener is set, in which
            // case located stays false.
            owner.stopLocating();
        }
    }
}
