/*
 * Runs a health score sync. Opening the screen asks HealthScoreCalculator for the user's server
 * scores and starts ProgressHandler, while a receiver listens for success and failure broadcasts.
 * syncStep drives the controls: at 0, leaving asks for confirmation; at 1, the ok button restarts
 * the sync; at 2, it clears the sync dot and closes. Each resume rereads the last sync date from
 * HealthScoreRecalcDao.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.model.database.HealthScoreRecalcDao;

public class HealthScoreSynchronousActivity extends BaseActivity {

	TextView downloadText, okText, lastDateText, downloadStatusText;

	private DialogHelper syncDialog;

	/**
	 * The ok button resets progress and retryCount to 0 before a resync.
	 */
	int progress = 0;
	private int retryCount = 0, delay = 200;
	int maxDelay = 600, syncStep = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mycenter_healthscore_synchronous_layout);
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String td = HealthScoreRecalcDao.getInstance(this).getDate(getDbHelper().getUserId());
		// A null date means no sync has been stored yet, so a prompt replaces the timestamp.
		lastDateText.setText(td == null ? "请同步数据" : "上次同步时间:" + SugarUtils.normalizeDate("yyyy-MM-dd HH:mm", td));
	}


	@Override
	protected void initViews() {
		syncDialog = new DialogHelper(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("synch_score_sucess");
		filter.addAction("synch_score_failed");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void initData() {
		setTitleText("同步数据");
		setLeftIconWithListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestPermissions();
			}
		});
	}


	@Override
	protected void initListeners() {
		downloadText = (TextView) findViewById(R.id.activity_mycenter_healthscore_synchronous_tv_download);
		okText = (TextView) findViewById(R.id.activity_mycenter_healthscore_synchronous_tv_ok);
		lastDateText = (TextView) findViewById(R.id.activity_mycenter_healthscore_synchronous_tv_lastdate);
		downloadStatusText = (TextView) findViewById(R.id.activity_mycenter_healthscore_synchronous_tv_download_status);

		// Starts the download and the progress loop together; handler is a field initializer, so
		// it already exists here.
		HealthScoreCalculator.getInstance(this).requestServerScores(getDbHelper().getUserId(), getDbHelper().getUserPhone());

		handler.sendEmptyMessage(0);

		okText.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(int vId) {
		if (vId == R.id.activity_mycenter_healthscore_synchronous_tv_ok) {
			if (syncStep == 2) {
				getDbHelper().setScoreSynchronousDot(false);
				this.finish();
				ActivityTransition.applyPushRightTransition(this);
			} else if (syncStep == 1) {//重新同步
				// Puts syncStep back to 0 first, so leaving during the new sync asks for
				// confirmation again.
				syncStep = 0;

				progress = 0;
				retryCount = 0;

				okText.setTextColor(getResources().getColor(R.color.txtcolor));

				okText.setBackgroundResource(R.drawable.bg_gray_selector);
				okText.setText("确定");

				HealthScoreCalculator.getInstance(this).requestServerScores(getDbHelper().getUserId(), getDbHelper().getUserPhone());

				// The restart waits maxDelay, 600 ms, before the first progress message, whereas
				// initListeners sends it at once.
				handler.sendEmptyMessageDelayed(0, maxDelay);
			}
		}
	}

	/**
	 * At syncStep 0, leaving needs confirmation through SyncExitCallback. Otherwise it clears the
	 * sync dot and closes with a push-right transition.
	 */
	final void requestPermissions() {
		if (syncStep == 0) {
			syncDialog.showDialog("退出会导致同步失败", "确定", "取消", new SyncExitCallback(this));
		} else {
			getDbHelper().setScoreSynchronousDot(false);
			this.finish();
			ActivityTransition.applyPushRightTransition(activity);
		}
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("同步==", syncStep + "");
			requestPermissions();
			// Returning true consumes back, so the superclass does not finish the activity before
			// requestPermissions decides.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver receiver = new SyncScoreReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	Handler handler = new ProgressHandler(this);
}
