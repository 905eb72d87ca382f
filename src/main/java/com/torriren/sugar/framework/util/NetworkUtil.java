/*
 * Answers whether the device has a network by reading the active network's NetworkInfo from
 * ConnectivityManager.
 */
package com.torriren.sugar.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * Whether some network is connected (or connecting).
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // This is also true while a connection is still being set up, unlike isNetworkConnected.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Whether some network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // A null context or a missing ConnectivityManager counts as no network, so both checks
        // return false.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
