/*
 * Broadcast receiver for the home screen that branches on the intent action. A home refresh may
 * take a new score date, then reloads data and the title bar. A medicine refresh redraws the
 * medication line from the stored reminders. A health-information refresh only rebuilds the title
 * bar, and a push-message broadcast schedules delayHandler message 0 after three seconds. Any
 * other action is ignored.
 */
package com.torriren.sugar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.MedicineReminder;
import com.torriren.sugar.model.database.MedicineRemindDao;

/**
 * 首页广播接收者
 */
class HomeRefreshReceiver extends BroadcastReceiver {
	private final BSKSugarHomeActivity homeActivity;

	HomeRefreshReceiver(BSKSugarHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("refresh_home".equals(intent.getAction())) {
			String date = intent.getStringExtra("scoretime");
			// An absent or empty date keeps currentDate as it was, so the refresh reloads the same
			// day.
			if (!TextUtils.isEmpty(date)) {
				homeActivity.currentDate = date;
			}
			homeActivity.refreshHomeData();
			homeActivity.initTitleBar();
		} else if ( "refresh_medicine".equals(intent.getAction())) {
			// The reminder count is taken for the current user only; zero shows the prompt text in
			// the tab colour with its icon, and otherwise today's text shows in the normal colour
			// without the icon.
			if (MedicineRemindDao.getInstance(
					homeActivity.activity).queryAllReminds(homeActivity.getDbHelper().getUserId()).size() == 0) {
				// 未添加用药提醒
				homeActivity.medicineTextView
						.setText(homeActivity.getString(R.string.center_tv_value_medicine));
				homeActivity.medicineTextView.setTextColor(homeActivity
						.getResources().getColor(R.color.tabtext_color));
				homeActivity.findViewById(R.id.view_home_medicine_iconiv).setVisibility(
						View.VISIBLE);
			} else {
				// 已添加用药提醒
				String todayReminderText = MedicineReminder
						.getInstance(homeActivity.activity).getTodayReminderText();
				homeActivity.medicineTextView.setText(todayReminderText);

				homeActivity.medicineTextView.setTextColor(homeActivity
						.getResources().getColor(R.color.txtcolor));
				// The 46dp left padding is added only when today has a real reminder, not for the
				// no-reminder-today text, and nothing here resets it.
				if (!homeActivity.getString(
						R.string.medicine_today_null).equals(
						todayReminderText)) {
					homeActivity.medicineTextView.setPadding(DisplayUtil.dpToPx(homeActivity.activity,46.0F),
							0, 0, 0);
				}
				homeActivity.findViewById(R.id.view_home_medicine_iconiv)
						.setVisibility(View.GONE);
			}
		} else if ("refresh_home_healthinformation".equals(intent.getAction())) {
			homeActivity.initTitleBar();
		} else if ("queryPushMessage_broadcast".equals(intent.getAction())) {
			Logger.error("有广播", "queryPushMessage");
			homeActivity.delayHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

}
