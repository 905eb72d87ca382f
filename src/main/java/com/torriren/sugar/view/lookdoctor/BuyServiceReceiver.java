/*
 * Reacts to payment-finished broadcasts for DBuyServiceActivity. yl_finish completes the purchase
 * here: it broadcasts success and refresh notices, then starts the activity's jumpIntent with
 * doctor extras and finishes the purchase screen. wx_finish is forwarded to the activity's
 * handler, which then checks the order.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;

class BuyServiceReceiver extends BroadcastReceiver {
	final DBuyServiceActivity activity;

	BuyServiceReceiver(DBuyServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("yl_finish".equals(intent.getAction())) {
			activity.hideLoading();
			activity.showToast("购买成功");
			Intent sendIntent = new Intent(
					"buy_success");
			sendIntent.putExtra("position",
					activity.position);
			sendIntent.putExtra("service",
					activity.intoService);
			activity.sendBroadcast(sendIntent);
			activity.sendBroadcast(new Intent(
					"refresh_clinic")); // 发送广播 刷新医生详情页面
			activity.sendBroadcast(new Intent(
					"refresh_buydoc"));

			// An intoService of 4 only adds an extra toast; every value, 2 included, continues to
			// the same jump below.
			if (activity.intoService == 2) {

			} else if (activity.intoService == 4) {
				activity.showToast( "此服务正在升级。。。");
			}

			activity.jumpIntent.putExtra("intoFlag",
					1);
			activity.jumpIntent.putExtra("docId",
					activity.docId);
			activity.jumpIntent.putExtra(
					"huanXinCode", activity.huanXinCode);
			activity.jumpIntent.putExtra("docName",
					activity.docName);
			activity.jumpIntent.putExtra("docImgUrl",
					activity.docImgUrl);
			activity.jumpIntent.putExtra("position",
					activity.position);
			activity.startActivity(activity.jumpIntent);
			ActivityTransition.applySlideInTransition(activity);
			// Finishing after starting jumpIntent takes the purchase screen off the back stack.
			activity.finish();
		} else if ("wx_finish".equals(intent.getAction())) {
			Logger.error("微信购买", "购买成功");
			activity.handler.sendEmptyMessage(0);
		}
	}
}
