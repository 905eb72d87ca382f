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

	/**
	 * Every broadcast creates and registers a new call-state listener built with this receiver's
	 * context.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		//启动电话监听
		//1.电话的管理者的类
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		//监听类
		PhoneLinstener lis = new PhoneLinstener(context);
		//监听电话状态
		manager.listen(lis, PhoneStateListener.LISTEN_CALL_STATE);
	}

}
