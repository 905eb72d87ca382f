/*
 * Lets the user pick a new hour and minute for one timeline entry, whose kind arrives in the type
 * extra, and posts it to the server. The type sets the hour wheel's range, the hint text, the
 * conType code sent, and the range that checkDate accepts. Saving builds an HH:mm string from both
 * wheels. If that string differs from the incoming time, it must pass checkTime and checkDate
 * before uploadData runs. handleJson then broadcasts reload_home and closes the screen.
 */
package com.torriren.sugar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.bean.HomeWheelBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ChangeTimeActivity extends BaseActivity {

	private TextView tvTime;
	private TextView tvSave;
	private WheelView wheelviewHour;
	private WheelView wheelviewMinute;
	private LinearLayout llFlag;
	private EditText etFlag;
	private Calendar cal;
	/**
	 * HH:mm value from the time extra; a save that leaves it unchanged skips both checks.
	 */
	private String time;
	private String strTime;
	/**
	 * Zero-padded hour and minute, set on each save click and reused by uploadData for taskTime.
	 */
	private String timeHour;
	private String timeMinute;
	private String strTitle;
	private String type;
	private List<HomeWheelBean> wheelNames;
	private NumericWheelAdapter hourAdapter;
	/**
	 * Numeric code sent as ruleCustom.conType, chosen by getType from type.
	 */
	private int conType;
	private UserSharedData userShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_add_eat_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		wheelNames = new ArrayList<HomeWheelBean>();
		// Points at the timeline entries held in Constants rather than the empty list just built;
		// checkTime searches them for duplicate times.
		wheelNames = Constants.wheelNames;
		time = getIntent().getStringExtra("time");
		type = getIntent().getStringExtra("type");
		userShare = UserSharedData.getInstance(getApplicationContext());
		cal = Calendar.getInstance();
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("编辑");
	}

	@Override
	protected void setViews() {
		tvTime = (TextView) findViewById(R.id.activity_add_eat_tv_time);
		tvSave = (TextView) findViewById(R.id.activity_add_eat_tv_save);
		llFlag = (LinearLayout) findViewById(R.id.activity_add_eat_ll_flag);
		etFlag = (EditText) findViewById(R.id.activity_add_eat_et_flag);

		tvSave.setOnClickListener(this);
		llFlag.setVisibility(View.GONE);
		wheelviewHour = (WheelView) findViewById(R.id.activity_add_eat_wv_hour);
		wheelviewMinute = (WheelView) findViewById(R.id.activity_add_eat_wv_mins);

		wheelviewHour.setVisibleItems(5);
		wheelviewMinute.setVisibleItems(5);
		wheelviewHour.setWheelBackground(R.color.white);
		wheelviewMinute.setWheelBackground(R.color.white);
		wheelviewHour.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
		wheelviewMinute.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);

		// setTime must run before the adapter is attached, since it creates hourAdapter from type;
		// getType then fills in conType and the hint.
		setTime();
		wheelviewHour.setViewAdapter(hourAdapter);
		// Minutes run from 00 to 59 with two-digit labels for every type.
		wheelviewMinute.setViewAdapter(new NumericWheelAdapter(this, 0, 59,"%02d"));
		getType();

	}
	
	/**
	 * Chooses the hour wheel's first and last hour from type; an unknown or missing type gets the
	 * whole day, 0 to 23.
	 */
	public void setTime(){
		if("getUp".equals(type)){
			hourAdapter = new NumericWheelAdapter(this, 5, 8);
		}else if("breakfast".equals(type)){
			hourAdapter = new NumericWheelAdapter(this, 5, 9);
		}else if("lunch".equals(type)){
			hourAdapter = new NumericWheelAdapter(this, 11, 12);
		}else if("dinner".equals(type)){
			hourAdapter = new NumericWheelAdapter(this, 17, 19);
		}else if("bs".equals(type)){
			hourAdapter = new NumericWheelAdapter(this, 0, 23);
		}else if("sport".equals(type)){
			hourAdapter = new NumericWheelAdapter(this, 6, 23);
		}else if("sleep".equals(type)){
			hourAdapter = new NumericWheelAdapter(this, 21, 23);
		}else{
			hourAdapter = new NumericWheelAdapter(this, 0, 23);
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_add_eat_tv_save:
			if(!HttpUtil.isNetworkAvailable(this)){
				showToast("请检查网络");
				break;
			}
			// The wheel index counts from the adapter's first hour, so the hour is index plus
			// minValue. For lunch (11 to 12), index 1 gives 12; for breakfast, index 0 gives 5,
			// padded to 05.
			if (wheelviewHour.getCurrentItem() + hourAdapter.minValue < 10) {
				timeHour = "0"
						+ (wheelviewHour.getCurrentItem() + hourAdapter.minValue);
			} else {
				timeHour = "" + (wheelviewHour.getCurrentItem() + hourAdapter.minValue);
			}
			if (wheelviewMinute.getCurrentItem() < 10) {
				timeMinute = "0" + wheelviewMinute.getCurrentItem();
			} else {
				timeMinute = "" + wheelviewMinute.getCurrentItem();
			}
			
			String currentTime = timeHour + ":" + timeMinute;
			Log.e("currentTime", currentTime);
			
			// Keeping the incoming time uploads at once, so an entry is not rejected as a
			// duplicate of itself.
			if(time.equals(currentTime)){
				uploadData();
			}else{
				// Each check shows its own toast on failure, and nothing is sent.
				if(!(checkTime(currentTime) && checkDate(currentTime))){
					return;
				}else{
					uploadData();
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 验证时间合法性
	 * @param time
	 * @return
	 */
	private boolean checkDate(String time) {
		// Drops the colon and compares the rest as an integer, so 07:30 becomes 730 and passes the
		// getUp range 500 to 900. A bs time is never rejected, and sleep hours 21 to 23 always
		// reach at least 2100.
		if("getUp".equals(type)){
			if(!(Integer.valueOf(time.replaceAll(":", ""))>=500 && Integer.valueOf(time.replaceAll(":", ""))<=900)){
				showToast("请合理设置起床时间");
				return false;
			}
		}else if("breakfast".equals(type)){
			if(!(Integer.valueOf(time.replaceAll(":", ""))>=500 && Integer.valueOf(time.replaceAll(":", ""))<=1000)){
				showToast("请合理设置早餐时间");
				return false;
			}
		}else if("lunch".equals(type)){
			if(!(Integer.valueOf(time.replaceAll(":", ""))>=1100 && Integer.valueOf(time.replaceAll(":", ""))<=1300)){
				showToast("请合理设置午餐时间");
				return false;
			}
		}else if("dinner".equals(type)){
			if(!(Integer.valueOf(time.replaceAll(":", ""))>=1700 && Integer.valueOf(time.replaceAll(":", ""))<=2000)){
				showToast("请合理设置晚餐时间");
				return false;
			}
		}else if("bs".equals(type)){
			
		}else if("sport".equals(type)){
			if(!(Integer.valueOf(time.replaceAll(":", ""))>=600)){
				showToast("请合理设置运动时间");
				return false;
			}
		}else if("sleep".equals(type)){
			if(!(Integer.valueOf(time.replaceAll(":", ""))>=2100)){
				showToast("请合理设置睡眠时间");
				return false;
			}
		}else{
			// An unknown type passes the check and only hides the hint.
			tvTime.setVisibility(View.GONE);
		}
		return true;
	}

	/**
	 * Rejects a time whose HH:mm string exactly matches any entry in wheelNames.
	 */
	private boolean checkTime(String time){
		for (int i = 0, len = wheelNames.size(); i < len; i++) {
			if (time.equals(wheelNames.get(i).getTime())) {
				showToast("当前时间段，时间轴上已经存在！");
				return false;
			} 
		}
		return true;
	}
	
	public void uploadData() {

		// Shows loading before the post, which is sent with request code 0.
		showLoading();
		HttpParams params = new HttpParams();
		params.put("ruleCustom.clientId", "" + userShare.getUserID());
		params.put("ruleCustom.conType", "" + conType);
		// Uses the hour and minute stored by the last save click.
		params.put("ruleCustom.taskTime", timeHour + ":" + timeMinute);
		// Status is 1 only for conType 0, the getUp case; every other code sends 2.
		if(conType == 0){
			params.put("ruleCustom.status", "1");
		}else{
			params.put("ruleCustom.status", "2");
		}
		params.put("mobile", "" + userShare.getPhone());
		params.put("cid", "" + userShare.getUserID());
		requestPost("http://api.health-app.example/timelineRule_addNTimelineRuleCustom.do", params, 0);
	}

	/**
	 * 获取跳转类型
	 */
	public void getType() {
		// Maps each type to the code the server receives and a suggested range shown to the user.
		// Some hints are wider than the hour wheel: breakfast offers hours 5 to 9 but suggests up
		// to 10:00.
		if ("getUp".equals(type)) {
			conType = 0;
			tvTime.setText("建议起床时间：5:00~9:00");
		}else if ("breakfast".equals(type)) {
			conType = 1;
			tvTime.setText("建议早餐时间：5:00~10:00");
		}else if ("lunch".equals(type)) {
			conType = 2;
			tvTime.setText("建议午餐时间：11:00~13:00");
		}else if ("dinner".equals(type)) {
			conType = 3;
			tvTime.setText("建议晚餐时间：17:00~20:00");
		}else if ("bs".equals(type)) {
			conType = 7;
			tvTime.setText("建议测血糖时间：00:01~24:00");
		}else if ("sport".equals(type)) {
			conType = 10;
			tvTime.setText("建议运动时间：6:00~24:00");
		}else if ("sleep".equals(type)) {
			conType = 9;
			tvTime.setText("建议睡眠时间：21:00~24:00");
		}else{
			conType = 8;
			tvTime.setVisibility(View.GONE);
		}

	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		// Reports success for any reply passed here, whatever the request code or body. It then
		// broadcasts reload_home and closes with the slide animation.
		super.handleJson(reqeustCode, jsonString);
		showToast("修改成功");
		sendBroadcast(new Intent("reload_home"));
		finish();
		AnimUtil.pushRightInAndOut(this);
	}
}
