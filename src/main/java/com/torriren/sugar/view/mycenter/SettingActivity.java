/*
 * Settings screen that sends each row tap through onViewClicked to another screen, a dialog, a
 * popup or an update check. Account state from getDbHelper drives the layout: the exit row becomes
 * a login entry for guests, and onResume works out again which binding icons and password rows are
 * visible. initViews creates the popup, dialog and OAuth helpers used later. shareHelper receives
 * every activity result and is released in onDestroy.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.OAuthHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.ApiClient;

/**
 * Description:设置
 * 
 */
public class SettingActivity extends BaseActivity {

	/**
	 * Helpers created in initViews. popupHelper shows the guest exit tip, and dialogHelper shows
	 * the logout confirmation.
	 */
	PopupHelper popupHelper;
	DialogHelper dialogHelper;
	OAuthHelper shareHelper;
	private TextView phoneBindText;
	private TextView escrowBindText;
	private TextView qqBindText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mycenter_setting_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		dialogHelper = new DialogHelper(activity);
		popupHelper = new PopupHelper(activity);
		shareHelper = new OAuthHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.settings));
	}

	@Override
	protected void initListeners() {
		phoneBindText = (TextView) findViewById(R.id.layout_bindtypephone);
		escrowBindText = (TextView) findViewById(R.id.layout_bindtypeescrow);
		qqBindText = (TextView) findViewById(R.id.layout_bindtypeqq);
		findViewById(R.id.layout_feedback).setOnClickListener(this);
		findViewById(R.id.layout_version).setOnClickListener(this);
		findViewById(R.id.layout_recommend_doctor).setOnClickListener(this);
		findViewById(R.id.layout_recommend_patient).setOnClickListener(this);
		findViewById(R.id.layout_about).setOnClickListener(this);
		findViewById(R.id.layout_exit).setOnClickListener(this);
		findViewById(R.id.layout_modify_pwd).setOnClickListener(this);
		findViewById(R.id.layout_bindonaccount).setOnClickListener(this);
		findViewById(R.id.layout_sugarnormalrange).setOnClickListener(this);
		findViewById(R.id.layout_mealtime).setOnClickListener(this);

		// For guests the exit row is relabelled as a login entry, while its click still goes to
		// the layout_exit case.
		if (getDbHelper().isGuest()) {
			((TextView) findViewById(R.id.layout_exit))
					.setText(getString(R.string.tologin));
		}
	}

	/**
	 * Runs on every resume, so the rows reflect any binding or phone change made on a screen
	 * opened from here once the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		qqBindText.setVisibility(View.GONE);
		// Source 0 with no real mobile number counts as an unbound account. All three binding
		// icons show in their off state, and the password rows are hidden.
		if (getDbHelper().getCompSource() == 0
				&& TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
			phoneBindText.setVisibility(View.VISIBLE);
			phoneBindText.setBackgroundResource(R.drawable.icon_phonebind_normal);
			escrowBindText.setVisibility(View.VISIBLE);
			escrowBindText.setBackgroundResource(R.drawable.umeng_socialize_wechat_gray);
			qqBindText.setVisibility(View.VISIBLE);
			qqBindText.setBackgroundResource(R.drawable.umeng_socialize_qq_off);
			
			findViewById(R.id.layout_modify_pwd).setVisibility(View.GONE);
			findViewById(R.id.layout_modify_pwdline).setVisibility(View.GONE);
		} else {
			// Sources 3 and 6 select different icons for the escrow slot. Any other source leaves
			// that slot as the layout or an earlier resume left it.
			if (getDbHelper().getCompSource() == 3) {
				escrowBindText.setVisibility(View.VISIBLE);
				escrowBindText.setBackgroundResource(R.drawable.icon_wechartbind_press);
			} else if (getDbHelper().getCompSource() == 6) {
				escrowBindText.setVisibility(View.VISIBLE);
				escrowBindText.setBackgroundResource(R.drawable.icon_qqbind_press);
			}

			// The password rows and the phone icon appear only when a real mobile number is
			// stored.
			if (TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
				findViewById(R.id.layout_modify_pwd).setVisibility(View.GONE);
				findViewById(R.id.layout_modify_pwdline).setVisibility(
						View.GONE);
				phoneBindText.setVisibility(View.GONE);
			} else {
				findViewById(R.id.layout_modify_pwd).setVisibility(
						View.VISIBLE);
				findViewById(R.id.layout_modify_pwdline).setVisibility(
						View.VISIBLE);
				phoneBindText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onViewClicked(int v) {
		Intent mIntent;
		switch (v) {
		case R.id.layout_bindonaccount:
			startActivityThrottled(new Intent(activity,
					BindOnAccountActivity.class));
			break;
		case R.id.layout_feedback:
			if (SessionUtils.ensureLoggedIn(activity, true)) {
				startActivityThrottled(new Intent(activity,
						FeedBackActivity.class));
			}
			break;
		case R.id.layout_about:
			// Passes the about title that RulesWebViewActivity matches to load the about page and
			// show its version label.
			mIntent = new Intent(activity, RulesWebViewActivity.class);
			mIntent.putExtra(
					"title",
					activity.getResources().getString(
							R.string.settings_title_about));
			activity.startActivity(mIntent);
			break;
		case R.id.layout_version:
			checkVersion(true);
			break;
		case R.id.layout_exit:
			// Uses the same unbound-account test as onResume. Such users get the guest exit popup,
			// and the break inside this branch skips the logout dialog.
			if (getDbHelper().getCompSource() == 0
					&& TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
				popupHelper.showGuestExitTip(getWindow().getDecorView(),
						new SettingItemClickListener(this));
				break;
			}
			dialogHelper.showDialog("是否确定退出登录", "确定", "取消",
					new LogoutDialogListener(this));
			break;
		case R.id.layout_modify_pwd:
			startActivityThrottled(new Intent(activity, ModifyPwdActivity.class));
			break;
		// The doctor and patient rows pass intoRecommend 2 and 1, which are the doctor and patient
		// modes RecommendFriendActivity reads from that extra.
		case R.id.layout_recommend_doctor:
			if (SessionUtils.ensureLoggedIn(activity, true)) {
				Intent intent = new Intent(this, RcommendDoctorActivity.class);
				intent.putExtra("intoRecommend", 2);
				startActivity(intent);
				ActivityTransition.applySlideInTransition(this);
			}
			break;
		case R.id.layout_recommend_patient:
			if (SessionUtils.ensureLoggedIn(activity, true)) {
				Intent intent = new Intent(this, RcommendPatientActivity.class);
				intent.putExtra("intoRecommend", 1);
				startActivity(intent);
				ActivityTransition.applySlideInTransition(this);
			}
			break;
		case R.id.layout_sugarnormalrange:
			startActivityThrottled(new Intent(activity,
					SettingSugarNormalRangeActivity.class));
			break;
		case R.id.layout_mealtime:
			startActivityThrottled(new Intent(activity,
					SettingMealTimeActivity.class));
			break;
		}
	}

	/**
	 * isManual goes to CheckUpdateCallback unchanged. The only caller here is the version row,
	 * which passes true.
	 */
	private void checkVersion(final boolean isManual) {
		ApiClient.getInstance().checkSoftwareUpdate(activity, "BSKSugar",
				new CheckUpdateCallback(this, isManual));
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to shareHelper, so that sign-in flows it started can complete.
		shareHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases shareHelper after the base class's teardown. This relies on initViews having
		// created it.
		shareHelper.release2();
	}
}
