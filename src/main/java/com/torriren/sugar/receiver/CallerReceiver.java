package com.torriren.sugar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.torriren.sugar.ui.lookdoctor.PhoneLinstener;

/**
 * 电话广播接收者
 */
public class CallerReceiver extends BroadcastReceiver {

	private static PhoneLinstener sListener;

	/**
	 * Every broadcast creates and registers a new call-state listener built with this receiver's
	 * context, after removing the one the previous broadcast registered.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		//启动电话监听
		//1.电话的管理者的类
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		//监听类
		if (sListener != null) {
			manager.listen(sListener, PhoneStateListener.LISTEN_NONE);
		}
		PhoneLinstener lis = new PhoneLinstener(context);
		sListener = lis;
		//监听电话状态
		manager.listen(lis, PhoneStateListener.LISTEN_CALL_STATE);
	}

}
