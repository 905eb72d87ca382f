/*
 * Full-screen notice shown after the account signs in elsewhere. The back key is swallowed, so the
 * OK button is the only way out. The button finishes this screen, logs out of chat through
 * logout2, clears the stored user flag, finishes the activity stack, and opens LoginActivity with
 * showJump set to true.
 */
package com.torriren.sugar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.view.personalcenter.LoginActivity;

public class LogOutByOtherUserActivity extends Activity implements
		View.OnClickListener {

	private Button okButton;// 确定按钮
	private TextView msgView;// 消息显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beforcedunregister_layout);
		// Stretches the window to match the parent in both directions, so the notice covers the
		// whole screen.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		initView();

	}

	protected void initView() {
		msgView = (TextView) findViewById(R.id.beforcedunregister_tv_msg);
		msgView.setText(getString(R.string.tips_other_login));
		okButton = (Button) findViewById(R.id.beforcedunregister_btn_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the user cannot dismiss the notice without pressing OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.beforcedunregister_btn_ok:
			//停止当前activity
			this.finish();
			ChatManager.getInstance().logout2(new LogoutCallback(this));
			UserPrefs.getInstance(getApplicationContext()).setUserFlag(false);
			//退出所有Activity
			ActivityStack.getInstance().finishActivitiesUntil((Class) null);
			// finish() only schedules this activity's end, so it can still start LoginActivity
			// afterwards.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("showJump", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
