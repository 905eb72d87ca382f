/*
 * Checks connectivity through the system ConnectivityManager. Both methods treat a missing or
 * unavailable active network as offline: one warns with a short toast, the other returns false.
 */
package com.torriren.sugar.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class HttpUtil {

	/**
	 * 检查当前网络
	 * @param mActivity 
	 * 
	 * 
	 * */
	 public static void checkNetwork(Activity mActivity) {
	        // 获得网络连接服务
	        ConnectivityManager connManager = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = connManager.getActiveNetworkInfo();
	        // getActiveNetworkInfo returns null when there is no default network, so the null test
	        // must come first.
	        if (info == null || !info.isAvailable())
	        {
	        	Toast.makeText(mActivity, "没有可用的网络连接,请打开网络连接！", Toast.LENGTH_SHORT).show();
	        }
		}

	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return false;
		}
		return true;
	}

}
