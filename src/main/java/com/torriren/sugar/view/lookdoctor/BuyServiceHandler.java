/*
 * Reacts to any message, such as the one BuyServiceReceiver posts on wx_finish, by broadcasting
 * closeChat when intoFromChat is 1, logging the order number and asking the activity to check that
 * order.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.Logger;

class BuyServiceHandler extends Handler {
	
	final DBuyServiceActivity activity;
	
	BuyServiceHandler(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.intoFromChat == 1) {
			activity.sendBroadcast( new Intent(
					"closeChat" ) );
		}
		Logger.error( "购买成功",
				activity.orderNo );
		activity.checkOrder( activity.orderNo );
	}
}
