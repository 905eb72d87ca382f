/*
 * Shows a donut progress for the sensor's polarization period. initViews reads the current device
 * info and sets remainingSeconds to the minutes between its start date and now, times 60.
 * initListeners sets the donut's maximum to the configured polarization minutes times 60. When the
 * two are equal, it opens the add-reference screen; otherwise it schedules the timer handler one
 * second later. Leaving the screen starts the main activity with a goto extra of 5, and onDestroy
 * clears pending timer messages.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.model.database.DeviceInfoDao;
import com.torriren.sugar.view.otherview.DonutProgress;

import java.util.Calendar;

/**
 * 极化界面
 */
public class SmtPolarizedActivity extends BaseActivity {

	DonutProgress progressView;

	/**
	 * The default of 100 lasts only until initViews overwrites it.
	 */
	int remainingSeconds = 100;
	private String timeFormat = "yyyy-MM-dd HH:mm:ss";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_machine_sm_device_polarized_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		SMDeviceInfoBean deviceInfo = DeviceInfoDao.getInstance(this).getDeviceInfo(getDbHelper().getUserId(),
				DateUtils2.formatCalendar(Calendar.getInstance(), timeFormat));
		String statrtdate = deviceInfo.getStartdate();
		System.out.println("极化开始时间：：："+statrtdate);
		// If diffInMinutes returns 25, the field becomes 25 * 60 = 1500.
		remainingSeconds = DateUtils2.diffInMinutes(statrtdate,
				DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss")) * 60;
	}

	@Override
	protected void initData() {
		setTitleText("极化");
		setLeftIconWithListener(true, new SmtPolarizedBackClickListener(this));
	}

	@Override
	protected void initListeners() {
		progressView = (DonutProgress) findViewById(R.id.activity_sm_device_polarized_donut_progress);
		// The maximum and the equality check below both use the same resource times 60, so the
		// comparison is in seconds on both sides.
		progressView.setMax(getResources().getInteger(R.integer.sm_polarizedstrartime) * 60);
		progressView.setProgress(remainingSeconds);
		// Only an exact match opens the add-reference screen right away; any other value,
		// including one past the maximum, starts the timer instead.
		if (remainingSeconds == getResources().getInteger(R.integer.sm_polarizedstrartime) * 60) {
			openAddReference();
		} else {
			// Message 0 reaches SmtPolarizedTimerHandler after one second.
			timerHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	protected void onViewClicked(int viewId) {
	}

	/**
	 * As a field initialiser, this runs before onCreate, so the handler exists by the time
	 * initListeners posts to it.
	 */
	Handler timerHandler = new SmtPolarizedTimerHandler(this);

	@Override
	public void finishWithAnimation() {
		// After the base animation, this starts MainActivity with goto=5, finishes this screen and
		// applies the push-right transition.
		super.finishWithAnimation();
		Intent intent=new Intent(this,MainActivity.class);
		intent.putExtra("goto",5);
		startActivity(intent);
		finish();
		ActivityTransition.applyPushRightTransition(this);
	}

	@Override
	protected void retryLoad() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still pending would keep this screen alive and open the add-reference screen
		// after it was left.
		timerHandler.removeCallbacksAndMessages(null);
	}

	final void openAddReference() {
		Intent intent = new Intent(this,SmtAddReferenceActivity.class);
		// The "from" extra marks this screen as the caller of the add-reference screen.
		intent.putExtra("from", "from_sm_polarized");
		startActivityThrottled(intent);
	}
}
