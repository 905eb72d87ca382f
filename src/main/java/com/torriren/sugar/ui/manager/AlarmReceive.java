/*
 * Handles each alarm broadcast by showing a toast, printing the current time, and opening
 * AlarmRingActivity. It forwards the name, time, end date and sound id from the broadcast, using
 * music05 when no sound id is given.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torriren.sugar.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Toast.makeText(context, "赶紧吃药了", Toast.LENGTH_SHORT).show();

		Date date = new Date(System.currentTimeMillis());
		System.out.println("赶紧吃药了::"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));

		// 启动铃钟响应页面
		Intent rindIntent = new Intent(context, AlarmRingActivity.class);
		rindIntent.putExtra("alarmSource", intent
				.getIntExtra("alarmSource",
						R.raw.music05));
		rindIntent.putExtra("name",
				intent.getStringExtra("name"));
		rindIntent.putExtra("time",
				intent.getStringExtra("time"));
		rindIntent.putExtra("endDate",
				intent.getStringExtra("endDate"));
		// A receiver's Context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		rindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(rindIntent);
	}
}
