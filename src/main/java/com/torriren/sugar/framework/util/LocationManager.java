/*
 * Wraps a lazily created AMapLocationClient behind one shared instance and pairs each start with a
 * timeout task posted on handler. startLocation clears located, arms the timeout and starts the
 * client. stopLocation disarms the timeout and stops the client. release also destroys the client
 * and drops the callback, and a later start builds a new client.
 */
package com.torriren.sugar.framework.util;

import android.os.Handler;

import com.amap.api.location.AMapLocationClient;
import com.torriren.sugar.Location;

/**
 * 高德定位：一次定位得到一个位置后即停止，10 秒内没有位置则报告超时。
 * 结果经 LocationResultListener 交给 setLocationCallback 设置的回调。
 */
public class LocationManager {

    /** 定位超时（毫秒） */
    private static final long TIMEOUT = 10 * 1000;

    private static LocationManager instance;

    /** 直辖市：省市同名，只报省一级。须按升序排好，供 Arrays.binarySearch 使用 */
    final String[] cities = {"上海市", "北京市", "天津市", "重庆市"};
    /** 本次定位是否已得到位置 */
    boolean located;
    /**
     * Set through setLocationCallback and cleared by release, so a callback must be set again
     * after release.
     */
    LocationCallback resultListener;
    final Handler handler = new LocationHandler(this);
    final Runnable timeoutTask = new LocationTimeoutTask(this);
    private AMapLocationClient client;

    /**
     * 定位结果。成功时依次为纬度、经度、城市（直辖市为空）、省、区、详细地址。
     */
    public interface LocationCallback {
        void onLocationSuccess(double latitude, double longitude, String city, String province,
                               String district, String address);

        void onLocationFailed(String message);
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void setLocationCallback(LocationCallback callback) {
        this.resultListener = callback;
    }

    /**
     * 开始定位；超时未得到位置时回调失败
     */
    public void startLocation() {
        located = false;
        if (client == null) {
            client = new AMapLocationClient(Location.getInstance());
            client.setLocationListener(new LocationResultListener(this));
        }
        // Removing first keeps repeated starts from stacking timeouts; each start restarts the
        // 10-second window.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT);
        client.startLocation();
    }

    public void stopLocation() {
        handler.removeCallbacks(timeoutTask);
        stopLocating();
    }

    void stopLocating() {
        if (client != null) {
            client.stopLocation();
        }
    }

    /**
     * 释放定位客户端和回调
     */
    public void release() {
        stopLocation();
        if (client != null) {
            client.onDestroy();
            // Cleared so that the next startLocation creates and wires a fresh client.
            client = null;
        }
        resultListener = null;
    }
}
