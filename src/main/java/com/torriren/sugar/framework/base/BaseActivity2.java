/*
 * Base for tab-host activities that registers each instance on the shared activity stack for its
 * lifetime, forces a fixed font scale, and forwards clicks to subclasses by view id. onCreate sets
 * up the window and then runs initView followed by initData. onResume reports to the analytics
 * agent and shows the privacy dialog on first start. Navigation goes through jumpTo, which
 * throttles repeated starts and plays the slide transition on the hosting activity.
 */
package com.torriren.sugar.framework.base;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.view.customview.PrivacyDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity2 extends TabActivity implements View.OnClickListener {
	private long lastJumpTime = 0;

	public Activity hostActivity;

	protected abstract void initView();

	protected abstract void onViewClick(int id);

	protected abstract void initData();

	protected abstract void initListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		// A window feature must be requested before any content view is set, so this has to stay
		// ahead of initView.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		hostActivity = this;
		// When this activity is embedded in a parent, such as a tab host, transitions and keyboard
		// hiding go through the parent instead.
		if (getParent() != null) {
			hostActivity = getParent();
		}
		initView();
		initData();
	}

	//解决自适应所带来的字体改变
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		// A default configuration with font scale 1 is applied on every call, so the user's system
		// font size does not enlarge text in these screens.
		config.setToDefaults();
		config.fontScale = 1;
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// 是否第一次启动
		boolean isFirstStart = PreferenceHelper.getInstance(getApplication()).getBoolean(
				"FIRST_START", true);
		// The flag defaults to true when it has never been stored, so the dialog appears on every
		// resume until FIRST_START is stored as false.
		if (isFirstStart) {
			PrivacyDialog.getInstance(this).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		onViewClick(view.getId());
	}

	public void jumpTo(Intent intent) {
		// Starts within 1000 ms of the last one are dropped: with the last jump at t=5000, a call
		// at t=5800 is ignored and one at t=6001 goes through. lastJumpTime starts at 0, so the
		// first call always proceeds.
		if (System.currentTimeMillis() - lastJumpTime > 1000) {
			Logger.error("跳转", "====" + intent.getComponent());
			lastJumpTime = System.currentTimeMillis();
			startActivity(intent);
			ActivityTransition.applySlideInTransition(hostActivity);
		} else {
			Logger.error("等待跳转", "====");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
		// space dismisses the soft keyboard.
		PermissionUtils.hideSoftKeyboard(hostActivity, getWindow().getDecorView().getWindowToken());
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this instance from the shared stack so a destroyed activity is no longer held
		// there.
		ActivityStack.getInstance().finishActivity(this);
	}

}
