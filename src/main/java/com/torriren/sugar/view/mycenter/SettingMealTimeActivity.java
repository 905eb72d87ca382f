/*
 * Lets the user view and change the breakfast, lunch and dinner times kept on the server. onCreate
 * binds the views, then loads the saved times through requestPermissions into
 * MealTimeLoadCallback. Tapping a time opens a wheel picker seeded with that time, and its
 * listener handles the choice. Save checks the three values and uploads them through
 * saveMealTimes, while the recovery link asks through a popup, whose listener restores the
 * defaults.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;

import java.util.Date;

public class SettingMealTimeActivity extends BaseActivity {

	private PopupHelper			popupHelper;
	TextView breakfastText;
	TextView lunchText;
	TextView dinnerText;
	private TextView recoveryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_setting_mealtime_layout);
		initListeners();
		requestPermissions();
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void initViews() {
		popupHelper = new PopupHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.settings_mealtimetitle));
		
	}

	@Override
	protected void initListeners() {
		breakfastText = (TextView) findViewById(R.id.activity_mealtime_breakfasttime_txt);
		lunchText = (TextView) findViewById(R.id.activity_mealtime_lunchtime_txt);
		dinnerText = (TextView) findViewById(R.id.activity_mealtime_dinnertime_txt);
		recoveryButton = (TextView) findViewById(R.id.activity_mealtime_recoveryinitialvalue_btn);
		// Underlines the recovery link and smooths its text edges.
		recoveryButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		recoveryButton.getPaint().setAntiAlias(true);//抗锯齿  
		recoveryButton.setOnClickListener(this);
		findViewById(R.id.activity_mealtime_save_btn).setOnClickListener(this);
		breakfastText.setOnClickListener(this);
		lunchText.setOnClickListener(this);
		dinnerText.setOnClickListener(this);
	}
	

	@Override
	protected void onViewClicked(int v) {
		String stringTime;
		String[] timeArr;
		switch (v) {
		case R.id.activity_mealtime_breakfasttime_txt:
			stringTime = breakfastText.getText().toString().trim();
			// The picker opens only when the field already holds a time. The text is split at ":",
			// so "07:30" seeds hour 7 and minute 30.
			if(!TextUtils.isEmpty(stringTime)){
				timeArr = stringTime.split(":");
				new WheelPickerPopup(activity).showTimePicker(breakfastText,
						activity.getResources().getString(R.string.select_time), Integer.parseInt(timeArr[0].trim()),Integer.parseInt(timeArr[1].trim()),
						new BreakfastTimePickListener(this));
			}
			break;
		case R.id.activity_mealtime_lunchtime_txt:
			stringTime = lunchText.getText().toString().trim();
			if(!TextUtils.isEmpty(stringTime)){
				timeArr = stringTime.split(":");
				new WheelPickerPopup(activity).showTimePicker(lunchText,
						activity.getResources().getString(R.string.select_time), Integer.parseInt(timeArr[0].trim()),Integer.parseInt(timeArr[1].trim()),
						new LunchTimePickListener(this));
			}
			break;
		case R.id.activity_mealtime_dinnertime_txt:
			stringTime = dinnerText.getText().toString().trim();
			if(!TextUtils.isEmpty(stringTime)){
				timeArr = stringTime.split(":");
				new WheelPickerPopup(activity).showTimePicker(dinnerText, activity.getResources().getString(R.string.select_time), Integer.parseInt(timeArr[0].trim()),Integer.parseInt(timeArr[1].trim()),
						new DinnerTimePickListener(this));
			}
			break;
		case R.id.activity_mealtime_recoveryinitialvalue_btn:
			// The popup only asks for confirmation; DefaultMealTimeListener carries out the
			// restore.
			popupHelper.showRecoveryInitial(getWindow().getDecorView(),0, new DefaultMealTimeListener(this));
			break;
		case R.id.activity_mealtime_save_btn:
			String breakfasttime = breakfastText.getText().toString().trim();
			String lunchtime = lunchText.getText().toString().trim();
			String dinnertime = dinnerText.getText().toString().trim();
			// Each time is prefixed with today's date and a space, so strings like "<today> 07:30"
			// can be compared as full date-times.
			String currentDate = SugarUtils.formatDate("yyyy-MM-dd", new Date()) + " ";
			// Fields are checked in order, and the first empty one shows its toast and stops the
			// save.
			if(TextUtils.isEmpty(breakfasttime)){
				showToast("早餐时间不能为空哦");
				break;
			}
			if(TextUtils.isEmpty(lunchtime)){
				showToast("午餐时间不能为空哦");
				break;
			}
			if(TextUtils.isEmpty(dinnertime)){
				showToast("晚餐时间不能为空哦");
				break;
			}
			// Lunch must come after breakfast, and dinner after lunch, as judged by
			// DateUtils2.isBefore. The first failing check shows its toast and nothing is
			// uploaded.
			if(!DateUtils2.isBefore(currentDate + breakfasttime,  currentDate + lunchtime)){
				showToast("午餐时间不得早于/等于早餐时间");
				break;
			}
			if(!DateUtils2.isBefore( currentDate + lunchtime,  currentDate + dinnertime)){
				showToast("晚餐时间不得早于/等于午餐时间");
				break;
			}
			saveMealTimes(breakfasttime,lunchtime,dinnertime);
			break;
		}
	}

	/**
	 * Asks for no permissions. It only requests the saved meal times, which MealTimeLoadCallback
	 * receives.
	 */
	private void requestPermissions() {
		ApiClient.getInstance().queryBloodSugarTypeTime(activity,new MealTimeLoadCallback(this));
	}
	
	/**
	 * The three values are also handed to MealTimeSaveCallback, so it has them when the upload
	 * result arrives.
	 */
	void saveMealTimes(String breakfast,String lunch,String dinner){
		ApiClient.getInstance().uploadSugarTypeTime(activity, breakfast, lunch, dinner,new MealTimeSaveCallback(this,breakfast,lunch,dinner));
	}
}
