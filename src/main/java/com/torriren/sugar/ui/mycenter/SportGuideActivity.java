/*
 * Sport-guidance screen: loads the user's score, application history and expiry time, animates the
 * score on a circular progress view, and lets the user apply for the service. requestData (code 0)
 * and applyService (code 1) send the same user parameters, and handleJson handles each reply; a
 * successful application triggers a fresh requestData. The handler field turns expiresTime and
 * score into the apply button's text and colors and stores the remaining time in minutes, which
 * the apply click then checks. score, expiresTime and minutes are shared between the reply
 * handling, the handler and the click logic.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.GuidesHistoryAdapter;
import com.torriren.sugar.bean.mycenter.GuideHistoryBean;
import com.torriren.sugar.bean.mycenter.OtherGuideBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.utils.ViewUtils;
import com.torriren.sugar.view.otherview.CircleProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 我的关怀——》运动关怀
 */
public class SportGuideActivity extends BaseActivity {
	private CircleProgress circleProgress;
	private TextView tvBuyVIP;
	private TextView tvApply;
	private TextView tvDetail;
	private UserSharedData user_share;
	/**
	 * Starts empty so setViews can attach an adapter before the first reply; each code-0 reply
	 * replaces it.
	 */
	private List<GuideHistoryBean> historyList = new ArrayList<GuideHistoryBean>();
	private ListView lvApplys;
	private GuidesHistoryAdapter adapter;
	private Timer timer;
	private View topView;
	/**
	 * The apply rules require exactly 100; a larger value is treated like a low score.
	 */
	private int score = 0;
	/**
	 * Empty means the user has never applied; otherwise it is an expiry time compared with the
	 * current time in the handler.
	 */
	private String expiresTime = "";
	private OtherGuideBean bean;
	/**
	 * Minutes from now until expiresTime, set by the handler; a negative value means the earlier
	 * application has expired.
	 */
	private int minutes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_mycenter_guides_layout);
		setViews();
		showRequestLoading();
		requestData();
	}

	private void requestData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", user_share.getUserID() + "");
		params.put("mobile", user_share.getPhone());
		// Type "2" selects sport guidance; applyService sends the same value.
		params.put("type", "2"); // 运动关怀
		requestGet("http://facade.service.example/applyService_queryClientOtherApplyService.do", params, 0);
	}

	private void applyService() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", user_share.getUserID() + "");
		params.put("mobile", user_share.getPhone());
		params.put("type", "2"); // 运动关怀
		requestGet("http://facade.service.example/applyService_addClientApplyService.do", params, 1);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		switch (reqeustCode) {
		case 0:
			// The list adapter is rebuilt with the new history, then the score animation starts
			// and message 0 refreshes the apply button from the new score and expiresTime.
			bean = LogicPersonal.parseOtherGuide(jsonString);
			score = bean.getScore();
			expiresTime = bean.getExpiresTime();
			historyList = bean.getApplyHistory();
			adapter = new GuidesHistoryAdapter(this, historyList);
			lvApplys.setAdapter(adapter);
			increaseAnimation(timer, score, circleProgress);
			handler.sendEmptyMessage(0);
			break;
		case 1:
			showToast("申请成功");
			// The call button starts a direct dial with ACTION_CALL, which on Android needs the
			// CALL_PHONE permission.
			DialogUtil.showDialog(this, "申请成功!\n我们会在7个工作日内给您电话指导你还可以直接拨打血糖高管医馆部医师服务热线010-12345678马上就可以获得专业指导哦！",
					"现在拨打", "取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.dialog_prompt_btn_ok) {
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:010-12345678"));
								startActivity(intent);
							}
						}
					});
			// Reloads the data so the new expiresTime reaches the handler and the button switches
			// to its applied state.
			requestData();
			break;
		}
	}

	@Override
	protected void initVariable() {
		user_share = UserSharedData.getInstance(this);
		bean = new OtherGuideBean();
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.GONE);
		titleText.setText("运动指导");
	}

	@Override
	protected void setViews() {
		lvApplys = (ListView) findViewById(R.id.activity_mycenter_guides_lv_applys);
		topView = LayoutInflater.from(this).inflate(
				R.layout.activity_mycenter_guidances_header_layout, null);
		circleProgress = (CircleProgress) topView
				.findViewById(R.id.circle_progress);
		tvBuyVIP = (TextView) topView.findViewById(R.id.tv_buy_vip);
		tvApply = (TextView) topView.findViewById(R.id.tv_apply);
		tvDetail = (TextView) topView.findViewById(R.id.tv_detail);
		tvDetail.setText(getResources().getString(R.string.mycenter_sport_guide));
		// Half the screen width is used for both sides of the circle, keeping it square, and for
		// the apply button's width.
		setViewWidth(ViewUtils.getScreenWidth(this) / 2);
		// The header is added before setAdapter, which older ListView versions require.
		lvApplys.addHeaderView(topView);
		adapter = new GuidesHistoryAdapter(this, historyList);
		lvApplys.setAdapter(adapter);
		tvApply.setOnClickListener(this);
		tvBuyVIP.setOnClickListener(this);
		timer = new Timer();
	}

	private void setViewWidth(int size) {
		ViewUtils.setViewHeight(size, circleProgress);
		ViewUtils.setViewWidth(size, circleProgress);
		ViewUtils.setViewWidth(size, tvApply);
	}

	/**
	 * After a 1000 ms delay a tick fires every 10 ms and posts to the UI thread, where temp rises
	 * from 0 to maxNum inclusive. Example: score 100 gives 101 steps (about one second), and the
	 * next tick cancels the timer. Because temp is read and changed only inside the UI-thread
	 * runnable, the timer thread never touches it.
	 */
	private void increaseAnimation(Timer timer, final int maxNum,
			final CircleProgress progress) {
		final Timer animTimer = new Timer();
		animTimer.schedule(new TimerTask() {
			int temp = 0;

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (temp <= maxNum) {
							progress.setProgress(temp);
							temp++;
						} else {
							animTimer.cancel();
						}
					}
				});
			}
		}, 1000, 10);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.tv_buy_vip:
			Intent intent = new Intent(SportGuideActivity.this,MyCenterPurchaseVipActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(SportGuideActivity.this);;
			break;
		case R.id.tv_apply:
			// Never applied: only a score of exactly 100 allows an application. Applied before: a
			// new application is allowed once minutes is negative, and the score is not checked on
			// that path.
			if ("".equals(expiresTime)) {
				if (score == 100) {
					showToast("申请");
					applyService();
				} else {
					showToast("亲，积分满100才可以申请哦");
				}
			} else {
				if(minutes<0){
					applyService();
				}else{
					showToast("亲，不可以重复申请哦");
				}				
			}
			break;
		// Retry from the error layout that handleNetErr shows when the initial load fails.
		case R.id.activity_net_error_ll:
			dismissErrorLayout();
			requestData();
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Only the load request (code 0) replaces the screen with the error layout; a failed apply
		// shows just the toast.
		if (requestCode == 0) {
			showErrorLayout();
		}
		// Error code 2 shows the check-network toast; any other code shows the generic failure
		// toast.
		if (errorCode == 2) {
			showToast("请检查网络");
		}else{
			showToast("请求失败");
		}
	}

	/**
	 * 根据申请状态更新申请按钮
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Green styling means the user may apply, gray means the score is below 100, orange
			// means an application is still valid.
			if ("".equals(expiresTime)) {// 没有申请过
				if (score == 100) {
					tvApply.setText("申请");
					tvApply.setTextColor(getResources().getColorStateList(
							R.color.color_green_text_color_selector));
					tvApply.setBackgroundResource(R.drawable.bg_green_line_selector);
				} else {
					tvApply.setText("申请");
					tvApply.setTextColor(getResources().getColorStateList(
							R.color.color_gray_text_color_selector));
					tvApply.setBackgroundResource(R.drawable.bg_gray_line_selector);
				}
			} else {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// The current time is formatted in this pattern before getGapMinutes compares it
				// with expiresTime.
				String starDate = df.format(calendar.getTime());
				minutes = CalendarUtil.getGapMinutes(starDate, expiresTime);
				// Example: minutes 1530 gives day 1 and hour (1530 - 1440) / 60 = 1, shown as
				// 1天1小时.
				int day = minutes / 60 / 24;
				int hour = (minutes - day * 60 * 24) / 60;
				if (minutes >= 0) { // 之前申请过而且现在在有效期内
					tvApply.setText("已申请(" + day + "天" + hour + "小时)");
					tvApply.setTextColor(getResources().getColorStateList(
							R.color.color_orange_tv_selector));
					tvApply.setBackgroundResource(R.drawable.bg_orange_line_selector);
				} else {// 虽然申请过，但是在有效期外。
					if (score == 100) {
						tvApply.setText("申请");
						tvApply.setTextColor(getResources()
								.getColorStateList(
										R.color.color_green_text_color_selector));
						tvApply.setBackgroundResource(R.drawable.bg_green_line_selector);
					} else {// 积分小于100
						tvApply.setText("申请");
						tvApply.setTextColor(getResources().getColorStateList(
								R.color.color_gray_text_color_selector));
						tvApply.setBackgroundResource(R.drawable.bg_gray_line_selector);
					}
				}
			}
		}
	};

}
