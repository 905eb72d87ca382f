/*
 * Builds a medication reminder form where the user types a drug name, dose, day gap and note, and
 * picks the unit, take times, start and end dates from wheel popups and a ringtone from
 * AlarmActivity. Clicks on the form views and on every popup button go through the single onClick
 * dispatcher, and popupWindow always holds the popup shown last. Chosen take times live in two
 * parallel lists, shown by a child time fragment that is rebuilt after each change. Saving checks
 * the fields in order, then updates the stored record with the same drug name or inserts a new one
 * and schedules one repeating broadcast alarm per take time.
 */
package com.torriren.sugar.ui.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.managemedicine.ManagerDrugRemindBean;
import com.torriren.sugar.bean.managemedicine.RemindAlarmBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;
import com.torriren.sugar.db.DrugRemindDBHelper;
import com.torriren.sugar.db.RemindAlarmDBHelper;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker.OnSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("ValidFragment")
public class ManagerDrugRemindFragment extends Fragment implements OnClickListener, OnSelectListener {
	private TextView tvStartDate, tvEndDate, tvDanwei, tvSave, tvAddTime,tvSelectAlarm;

	private static String tempDate;
	private String startDate, endDate, date, year;

	private Calendar calendar;
	private ScrollerNumberPicker wv_month;
	private ScrollerNumberPicker wv_day;

	private EditText edtName, edtDose, edtGapDay, edtNote;
	private String name,note,unit,time,alarmName;
	/**
	 * alarmSource is the ringtone value returned by AlarmActivity and stays 0 until one is picked.
	 */
	private int dose, gapDay,alarmSource;
	private PopupWindow popupWindow;
	/**
	 * Set to 0 when the date popup is opened for the start date and to 1 for the end date; the
	 * popup's ok button reads it to decide which date to fill.
	 */
	private int clickType = 0;
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();
	private ArrayList<String> drugUnits = new ArrayList<String>();

	private ScrollerNumberPicker wv_year;
	private OnSelectingListener onSelectingListener;

	private ScrollerNumberPicker wv_hour, wv_minite;
	private ArrayList<String> hours = new ArrayList<String>();

	private ArrayList<String> minites = new ArrayList<String>();


	private ScrollerNumberPicker wv_drugUnit;

	private ManagerDrugRemindBean drugRemindbean;
	private DrugRemindDBHelper dbHelper;
	private RemindAlarmDBHelper alarmDBHelper;

	/**
	 * Static, so it is shared by every instance of the fragment; it starts at -1 and is raised in
	 * setNewAlarmClock before each alarm is created.
	 */
	private static int ALARM_REQUESTCODE = -1;
	private Activity activity;

	private FragmentManager fragmentManager;


	/**
	 * Used when the framework recreates the fragment; activity stays null here, so onCreateView
	 * fills it in and runs initVariable.
	 */
	public ManagerDrugRemindFragment() {
	}

	/**
	 * Supplies the host activity early so the picker lists and both database helpers exist before
	 * the view is built.
	 */
	public ManagerDrugRemindFragment(Activity activity) {
		this.activity = activity;
		initVariable();

	}

	/**
	 * Fills every picker list, resets the text state and opens both database helpers on the host
	 * activity, so activity must already be set. The day list starts at 30 entries until a month
	 * is chosen.
	 */
	protected void initVariable() {
		initYears();
		initMonths();
		initDays(30);
		initDrugUnits();
		initHours();
		initMinites();

		year = "";
		date = "";
		tempDate = "";
		unit = "";
		alarmName = "";
		alarmSource = 0;

		dbHelper = new DrugRemindDBHelper(activity);
		alarmDBHelper = new RemindAlarmDBHelper(activity);
		
		drugRemindbean = new ManagerDrugRemindBean();
	}

	private void initDrugUnits() {
		drugUnits.add("片");
		drugUnits.add("袋");
		drugUnits.add("粒");
		drugUnits.add("丸");
		drugUnits.add("支");
		drugUnits.add("包");
	}

	/**
	 * Years 2000 to 2100 inclusive, 101 entries; index 1 is 2001.
	 */
	private void initYears() {
		years.clear();
		for (int i = 0; i <= 100; i++) {
			years.add(i + 2000 + "");
		}
	}

	/**
	 * Two-digit month labels 01 to 12, which keeps them parseable by the yyyy-MM-dd format used in
	 * onSelected.
	 */
	private void initMonths() {
		months.clear();
		for (int i = 1; i < 13; i++) {
			if (i < 10) {
				months.add("0" + i);
			} else {
				months.add(i + "");
			}
		}
	}

	/**
	 * Rebuilds the day labels 01 up to num; for num 29 the last label is 29.
	 */
	private void initDays(int num) {
		days.clear();
		for (int i = 1; i < num + 1; i++) {
			if (i < 10) {
				days.add("0" + i);
			} else {
				days.add(i + "");
			}
		}
	}

	/**
	 * Hour labels 00 to 23; they are parsed back to int in getTimeAndUpdateUI.
	 */
	private void initHours() {
		hours.clear();
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hours.add("0" + i);
			} else {
				hours.add(i + "");
			}
		}
	}

	/**
	 * Minute labels 00 to 59, padded to two digits like the hours.
	 */
	private void initMinites() {
		minites.clear();
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minites.add("0" + i);
			} else {
				minites.add(i + "");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity's fragment manager is kept for setDrugTime, which swaps the time list
		// fragment into this layout.
		fragmentManager = getActivity().getSupportFragmentManager();
		// activity is null only after the no-arg constructor, so initVariable runs here in that
		// case, before any picker or helper is used.
		if (activity == null) {
			activity = getActivity();
			initVariable();
		}
		View view = inflater.inflate(R.layout.activity_manager_drug_remind_layout, null, false);
		tvStartDate = (TextView) view.findViewById(R.id.tv_manager_drug_remind_startdate);
		tvEndDate = (TextView) view.findViewById(R.id.tv_manager_drug_remind_enddate);
		tvDanwei = (TextView) view.findViewById(R.id.tv_drug_remind_danwei);
		tvAddTime = (TextView) view.findViewById(R.id.activity_manage_drug_remind_add_time);
		tvSelectAlarm = (TextView) view.findViewById(R.id.tv_drug_remind_select_alarm);
		tvSave = (TextView) view.findViewById(R.id.activity_manage_drug_remind_save);

		edtName = (EditText) view.findViewById(R.id.edt_drug_remind_drug_name);
		edtDose = (EditText) view.findViewById(R.id.edt_drug_remind_drug_dose);
		edtGapDay = (EditText) view.findViewById(R.id.edt_drug_remind_drug_gapday);
		edtNote = (EditText) view.findViewById(R.id.edt_drug_remind_drug_note);

		tvDanwei.setOnClickListener(this);
		tvStartDate.setOnClickListener(this);
		tvEndDate.setOnClickListener(this);
		tvSelectAlarm.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		
		tvAddTime.setOnClickListener(this);
		return view;

	}

	private int selfType = 0;

	/**
	 * Opens the hour and minute wheels at 00:00; the ok button in this popup leads to
	 * getTimeAndUpdateUI.
	 */
	private void showSelfPopWindow(int type) {
		selfType = type;
		View view = LayoutInflater.from(activity).inflate(R.layout.wheelview_drug_self, null);
		view.setPadding(10, 0, 10, 0);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		wv_hour = (ScrollerNumberPicker) view.findViewById(R.id.hour);
		wv_minite = (ScrollerNumberPicker) view.findViewById(R.id.minutes);

		wv_hour.setValues(hours);
		wv_minite.setValues(minites);

		wv_hour.setSelection(0);
		wv_minite.setSelection(0);

		TextView tvSelfOk = (TextView) view.findViewById(R.id.self_ok);
		TextView tvSelfCancel = (TextView) view.findViewById(R.id.self_cancel);

		tvSelfOk.setOnClickListener(this);
		tvSelfCancel.setOnClickListener(this);

		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

	}

	/**
	 * Shows the six units starting on the first; its ok button writes the chosen unit to the
	 * label, the unit field and the bean.
	 */
	private void showUnitPopWindow() {
		View view = LayoutInflater.from(activity).inflate(R.layout.wheelview_drug_unit, null);
		view.setPadding(10, 0, 10, 0);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		wv_drugUnit = (ScrollerNumberPicker) view.findViewById(R.id.unit);

		wv_drugUnit.setValues(drugUnits);

		wv_drugUnit.setSelection(0);

		TextView tvUnitOk = (TextView) view.findViewById(R.id.unit_ok);
		TextView tvUnitCancel = (TextView) view.findViewById(R.id.unit_cancel);

		tvUnitOk.setOnClickListener(this);
		tvUnitCancel.setOnClickListener(this);

		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

	}

	/**
	 * Opens the year, month and day wheels for the start date (type 0) or end date (type 1). Each
	 * wheel starts at index 1, so the default is 2001-02-02. The month wheel is the only one wired
	 * to onSelected, and its listener is attached after the initial selection.
	 */
	private void showPopWindow(int type) {
		clickType = type;
		View view = LayoutInflater.from(activity).inflate(R.layout.wheelview_year_month_day, null);
		view.setPadding(10, 0, 10, 0);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		wv_year = (ScrollerNumberPicker) view.findViewById(R.id.year);
		wv_month = (ScrollerNumberPicker) view.findViewById(R.id.month);
		wv_day = (ScrollerNumberPicker) view.findViewById(R.id.day);

		wv_year.setValues(years);
		wv_month.setValues(months);
		wv_day.setValues(days);

		wv_year.setSelection(1);
		wv_month.setSelection(1);
		wv_day.setSelection(1);
		wv_month.setOnSelectListener(this);

		TextView ok = (TextView) view.findViewById(R.id.ok);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);

		popupWindow.setFocusable(true);

		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

	}

	@Override
	public void onSelected(int id, String text) {
		System.out.println("endSelect::::::" + text);
		calendar = Calendar.getInstance();
		String dateString = wv_year.getSelectedValue() + "-" + text + "-1";

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date date = df.parse(dateString);
			calendar.setTime(date);
			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			days.clear();
			initDays(maxDay);
			wv_day.setValues(days);
			wv_day.setSelection(1);

			if (onSelectingListener != null) {
				onSelectingListener.selected(true);
			}

		} catch (ParseException e) {
			e.printStackTrace();

		}

	}

	@Override
	public void onScrolling(int id, String text) {
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id for the form views and for the ok and cancel buttons of all three
		// popups; each popup registers this fragment as its listener.
		switch (v.getId()) {
		case R.id.tv_drug_remind_danwei:// 点击单位
			showUnitPopWindow();
			break;
		case R.id.activity_manage_drug_remind_add_time:// 点击添加时间
			showSelfPopWindow(0);
			break;
		case R.id.tv_manager_drug_remind_startdate:// 点击开始日期
			showPopWindow(0);
			break;
		case R.id.tv_manager_drug_remind_enddate:// 点击结束日期
			showPopWindow(1);
			break;
		case R.id.tv_drug_remind_select_alarm://点击设置提醒铃声
			Intent intent = new Intent(activity, AlarmActivity.class);
			intent.putExtra("alarmName", tvSelectAlarm.getText().toString().trim());
			startActivityForResult(intent, 1);
			AnimUtil.pushLeftInAndOut(activity);
			break;
		case R.id.activity_manage_drug_remind_save:// 点击保存
			dealData();
			System.out.println("药品个数::"+dbHelper.queryAllDrugName().size());
			break;

        case R.id.self_ok:// 点击自定义滚轮时间确定按钮
			getTimeAndUpdateUI();
			break;
		case R.id.self_cancel:// 自定义时间取消
			popupWindow.dismiss();
			break;

		case R.id.unit_ok:// 单位确定按钮
			popupWindow.dismiss();
			tvDanwei.setText(wv_drugUnit.getSelectedValue());
			unit = wv_drugUnit.getSelectedValue();
			drugRemindbean.setUnit(wv_drugUnit.getSelectedValue());
			break;
		case R.id.unit_cancel:// 单位取消按钮
			popupWindow.dismiss();
			break;
		// Dates are joined from the wheel values as year-month-day, for example 2001-02-02.
		case R.id.ok:
			if (clickType == 0) {
				popupWindow.dismiss();
				startDate = wv_year.getSelectedValue() + "-" + wv_month.getSelectedValue() + "-"
						+ wv_day.getSelectedValue();
				tvStartDate.setText(startDate);
			}
			if (clickType == 1) {
				String pickedEndDate = wv_year.getSelectedValue() + "-" + wv_month.getSelectedValue() + "-"
						+ wv_day.getSelectedValue();
				// The end date is accepted only when the gap from startDate is not negative;
				// otherwise a toast is shown and the popup stays open.
				int num = CalendarUtil.getGapCount(startDate, pickedEndDate);
				if (num < 0) {
					Toast.makeText(activity, "选择的日期不能小于" + startDate, Toast.LENGTH_SHORT).show();
				} else {
					popupWindow.dismiss();
					endDate = wv_year.getSelectedValue() + "-" + wv_month.getSelectedValue() + "-"
							+ wv_day.getSelectedValue();

					tvEndDate.setText(endDate);
				}
			}
			break;
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the chosen hour and minute as a take time unless its string form is already in
	 * tempTimeList. On a duplicate the popup stays open and a toast is shown.
	 */
	private void getTimeAndUpdateUI() {
		int hour = Integer.parseInt(wv_hour.getSelectedValue());
		int minutes = Integer.parseInt(wv_minite.getSelectedValue());
		 TakeMedicineTimeBean timeBean = new
				TakeMedicineTimeBean(hour,minutes); String tempTime =
				timeBean.toString(); if (tempTimeList.contains(tempTime)) {
				Toast.makeText(activity, "亲当前时间已经选择了哦", Toast.LENGTH_SHORT).show(); }
				else { tempTimeList.add(tempTime);
				takeMedicineTimeList.add(timeBean); popupWindow.dismiss(); }
				// Runs on both paths, so the time fragment is rebuilt even when no time was added.
				setDrugTime(takeMedicineTimeList, onTvClick);
		
	}

	/**
	 * 处理数据
	 */
	private void dealData() {
       // Checks stop at the first failure and show a toast, in this order: name, dose present,
       // dose all digits, unit, at least one time, start date, end date, ringtone.
       if(TextUtils.isEmpty(edtName.getText().toString().trim())){
    	   Toast.makeText(activity, "亲,请输入药品名称", Toast.LENGTH_SHORT).show();
       }
       else if(TextUtils.isEmpty(edtDose.getText().toString().trim())){
    	   Toast.makeText(activity, "亲,请输入药品剂量", Toast.LENGTH_SHORT).show();
       }
       else if(!edtDose.getText().toString().trim().matches("\\d+")){
    	   Toast.makeText(activity, "服用剂量请填写整数", Toast.LENGTH_SHORT).show();
       }
       else if(TextUtils.isEmpty(unit)){
    	   Toast.makeText(activity, "亲,请选择服药单位", Toast.LENGTH_SHORT).show();
       }
       else if(takeMedicineTimeList.size() == 0){
    	   Toast.makeText(activity, "亲,请选择服药时间", Toast.LENGTH_SHORT).show();
       }
       else if(TextUtils.isEmpty(startDate)){
    	   Toast.makeText(activity, "亲,请选择服药开始日期", Toast.LENGTH_SHORT).show();
       }
	 else if(TextUtils.isEmpty(endDate)){
		 Toast.makeText(activity, "亲,请选择结束服药日期", Toast.LENGTH_SHORT).show();
	}
     else if(TextUtils.isEmpty(alarmName)){
  	   Toast.makeText(activity, "亲,请选择提醒铃声", Toast.LENGTH_SHORT).show();
     }
       else{
    	drugRemindbean.setName(edtName.getText().toString().trim());
    	// Dose was checked to be digits above. The gap field below must parse as an int when it
    	// is filled; any other text throws NumberFormatException here.
    	drugRemindbean.setDose(Integer.parseInt(edtDose.getText().toString().trim()));
    	drugRemindbean.setUnit(unit);
    	drugRemindbean.setStartDate(startDate);
    	drugRemindbean.setEndDate(endDate);
    	drugRemindbean.setAlarmName(alarmName);
    	// An empty gap field means every day, so gapDay becomes 1.
    	if(TextUtils.isEmpty(edtGapDay.getText().toString().trim())){
    		gapDay = 1;
    	}
    	else{
    		gapDay = Integer.parseInt(edtGapDay.getText().toString().trim());
    	}
    	drugRemindbean.setGapDay(gapDay);
    	drugRemindbean.setNote(edtNote.getText().toString().trim());
    	//将服药时间保存
    	StringBuilder sb = new StringBuilder();
    	// The times are joined by commas with none after the last one; two entries A and B give
    	// A,B.
    	for(int i=0;i<takeMedicineTimeList.size();i++){
    		if(i==takeMedicineTimeList.size()-1){
    			sb.append(takeMedicineTimeList.get(i));
    		}
    		else{
    			sb.append(takeMedicineTimeList.get(i)+",");
    		}
    	}
    	drugRemindbean.setTime(sb.toString());
    	
    	//判断数据库是否有相同药品名称的，有就修改，没有就添加
    	if(dbHelper.queryAllDrugName().contains(drugRemindbean.getName())){
    		// An existing drug name updates that record in place and schedules no alarms; only a
    		// new name is inserted and gets alarms.
    		dbHelper.updateByName(drugRemindbean);
    		Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
    	}
    	else{
    		dbHelper.insertDrugRemind(drugRemindbean);
    		setNewAlarmClock();
    		Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
    	}
       }
		
	}

	/**
	 * 设置新闹钟
	 */
	private void setNewAlarmClock() {
		// Repeat interval in milliseconds, one day times gapDay; a gap of 2 gives 172800000.
		long interval = 86400000L * gapDay;

		// Creates one repeating alarm per take time, and all of them share the same interval.
		for (int i = 0; i < takeMedicineTimeList.size(); i++) {
			TakeMedicineTimeBean timeBean = takeMedicineTimeList.get(i);
			// 当requestCode相同的时候 闹钟会覆盖而不是新建
			ALARM_REQUESTCODE = Math.max((int) (System.currentTimeMillis() - 1371901625143l), ALARM_REQUESTCODE);
			// The broadcast uses the action alarm_clock and carries the dates, drug name, this
			// take time, ringtone name and ringtone source as extras.
			Intent intent = new Intent("alarm_clock");
			intent.putExtra("startDate", startDate);
			intent.putExtra("endDate", endDate);
			intent.putExtra("name", drugRemindbean.getName());
			intent.putExtra("time", timeBean.toString());
			intent.putExtra("alarmName", drugRemindbean.getAlarmName());
			intent.putExtra("alarmSource", alarmSource);

			// Incremented after the time-based floor, so each alarm in one loop gets a code one
			// above the previous one and does not replace it.
			ALARM_REQUESTCODE++;
			PendingIntent pi = PendingIntent.getBroadcast(activity, ALARM_REQUESTCODE, intent, 0);

			AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
			// The trigger is today at the chosen hour and minute, with seconds and milliseconds
			// zeroed. A time already past today moves the first trigger to the next day.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, timeBean.getHour());
			calendar.set(Calendar.MINUTE, timeBean.getMinutes());
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// Checks whether today's trigger time has already passed.
			if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			// 设置闹钟
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pi);
			// The request code is stored in the alarm table with the drug name and take time,
			// which ties each scheduled alarm to its record.
			RemindAlarmBean remindAlarmBean = new RemindAlarmBean();
			remindAlarmBean.setName(drugRemindbean.getName());
			remindAlarmBean.setTime(timeBean.toString());
			remindAlarmBean.setRequetCode(ALARM_REQUESTCODE);
			alarmDBHelper.insertRemindAlarm(remindAlarmBean);
		}
	}

	/**
	 * * 点击添加时间的textview进入的监听
	 */
	private OnClickListener onTvClick = new OnClickListener() {

		@Override
		public void onClick(final View v) {
			// Shows the clicked time view's tag, then asks whether to delete that time.
			Toast.makeText(getActivity(), v.getTag() + "", Toast.LENGTH_SHORT).show();
			showDeleteDialog(v);
		}
	};

	/**
	 * On confirm, the view's tag is parsed as an index and the entry at that index is removed from
	 * both lists, which keeps them aligned. The time fragment is then rebuilt.
	 */
	protected void showDeleteDialog(final View delView) {
		DialogUtil.showDialog(activity, "温馨提示", "是否删除当前时间", "确定", "取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_prompt_btn_ok:// 确定
					takeMedicineTimeList.remove(Integer.parseInt(delView.getTag() + ""));
					tempTimeList.remove(Integer.parseInt(delView.getTag() + ""));
					setDrugTime(takeMedicineTimeList, onTvClick);
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * Take times in the order they were added; tempTimeList holds their toString forms at the same
	 * indices for the duplicate check.
	 */
	private ArrayList<TakeMedicineTimeBean> takeMedicineTimeList = new ArrayList<TakeMedicineTimeBean>();

	private ArrayList<String> tempTimeList = new ArrayList<String>();
	
	/** 设置每个药品的服药时间 */
	private void setDrugTime(ArrayList<TakeMedicineTimeBean> list, OnClickListener onClickListener) {
		// A new time fragment replaces the old one on each call and receives the current list and
		// the delete listener.
		ManagerDrugRemindTimeFragment timeFragment = new ManagerDrugRemindTimeFragment(list, onClickListener);
		fragmentManager.beginTransaction()
		.replace(R.id.fl_manager_drug_remind_time_content, timeFragment).commit();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code. Result 1 carries the picked ringtone
		// name and source, and R.raw.music05 is used when the source extra is absent.
		switch (resultCode) {
		case 1: //选择提醒铃声回调
			tvSelectAlarm.setText(data.getStringExtra("alarmName"));
			alarmName = data.getStringExtra("alarmName");
			alarmSource = data.getIntExtra("alarmSource", R.raw.music05);
			break;

		default:
			break;
		}
	
	}
	
	/**
	 * Registers the callback that onSelected notifies after it refreshes the day list.
	 */
	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * selected(true) is passed each time a month change rebuilds the day list.
	 */
	public interface OnSelectingListener {
		public void selected(boolean selected);
	}

}
