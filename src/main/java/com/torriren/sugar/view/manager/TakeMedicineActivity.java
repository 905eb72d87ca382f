/*
 * Lists the medicine reminder records for one selected day, starting with today, and lets the user
 * choose another day from a year, month and day wheel popup. requestPermissions loads the day's
 * records. For a guest it reads the local TakeMedicineRecordDao; for a logged-in user it calls the
 * API, whose callback leads to showRecords. Edits done through the adapter's handlers end in
 * onModifySuccess. That method updates the local row, then either posts the change to the server
 * or broadcasts "refresh_medicine_record". The receiver for that broadcast is registered in
 * initViews and removed in onDestroy.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.TakeMedicineAdapter;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.TakeMedicineRecordDao;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 服药提醒首页
 */
public class TakeMedicineActivity extends BaseActivity implements ScrollerNumberPicker.OnSelectListener
{
	private TextView dateText;
	private ListView listView;
	TakeMedicineAdapter adapter;

	PopupWindow popupWindow;
	private ScrollerNumberPicker yearPicker;
	private ScrollerNumberPicker monthPicker;
	private ScrollerNumberPicker dayPicker;

	/**
	 * Wheel contents as strings; months and days are zero-padded to two digits.
	 */
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();

	private Calendar calendar;

	private OnRefreshListener dateListener;

	/**
	 * Stored in the same yyyy-MM-dd shape as DateUtils2.formatDate or the joined wheel values, and
	 * passed both to queries and to the adapter.
	 */
	String selectedDate;

	TakeMedicineRecordDao medicineModel;

	/**
	 * The record that onModifySuccess writes to the database, so it must be set before that method
	 * runs.
	 */
	TakeMedicineRecordBean currentRecord;


	// 是否是第一次查询药品提醒数据
	boolean isFirst = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_take_medicine_layout);

		// initListeners attaches the adapter built in initViews, so initViews must already have
		// run; the records for today are then loaded.
		initListeners();
		requestPermissions();
	}

	@Override
	protected void initViews() {
		medicineModel=TakeMedicineRecordDao.getInstance(this);

		isFirst = true;
		calendar = Calendar.getInstance();
		selectedDate = DateUtils2.formatDate(calendar);

		// The adapter gets two handlers, which are field-initialised before this runs.
		adapter = new TakeMedicineAdapter(this, selectedDate,isFirst,refreshHandler,editHandler);

		// 修改所有提醒 监听
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_medicine_record");
		// Registered here and unregistered in onDestroy, so any broadcast of this action while the
		// activity lives reaches the receiver.
		registerReceiver(receiver, filter);

		//用于加载时间
		initYears();
		fillMonths( Calendar.getInstance().get(Calendar.YEAR));
		// Starts with the length of the current month until a month is picked in the wheel.
		fillDays(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	protected void initData() {
		setTitleText("服药");
		setRightTextWithListener(true, "添加", new TakeMedicineAddClickListener(this));
	}

	@Override
	protected void initListeners() {
		dateText = (TextView) findViewById(R.id.activity_new_manager_drug_tv_date);
		listView = (ListView) findViewById(R.id.activity_new_manager_drug_lv_detail);
		listView.setAdapter(adapter);
		calendar = Calendar.getInstance();
		findViewById(R.id.activity_new_manager_drug_rl).setOnClickListener(this);
		dateText.setText(DateUtils2.formatDate(calendar));
	}

	/**
	 * 对外提供的点击回调
	 *
	 * @param id
	 */
	@Override
	protected void onViewClicked(int id) {

		switch (id) {
			case R.id.activity_new_manager_drug_rl:
				//选择时间
				initTitleBar();
				break;
			case R.id.cancel:
				//取消
				popupWindow.dismiss();
				break;
			case R.id.ok:
				//确定
				if ("".equals(yearPicker.getSelectedValue())||
						"".equals(monthPicker.getSelectedValue())||
						"".equals(dayPicker.getSelectedValue())
						) {
					showToast("亲，日期还没选完呢");
				}
				else {
					popupWindow.dismiss();
					// Months and days are zero-padded, so the joined string matches the yyyy-MM-dd
					// shape used for today's date.
					selectedDate = yearPicker.getSelectedValue()+"-"+
							monthPicker.getSelectedValue() +"-"+
							dayPicker.getSelectedValue();
					dateText.setText(selectedDate);
					requestPermissions();
				}
				break;
		}
	}

	@Override
	protected void retryLoad() {

	}

	/**
	 * 游客从本地数据库获取数据，登录用户从服务器获取
	 */
	final void requestPermissions() {
		if (getDbHelper().isGuest()) { //搜索游客数据
			List<TakeMedicineRecordBean> list = medicineModel.queryByDateAndCid(
					selectedDate, getDbHelper().getUserId());

			showRecords(list);
		} else { //搜索用户数据
			ApiClient.getInstance().queryMedicineRecords(activity, selectedDate,
							new TakeMedicineListCallback(TakeMedicineActivity.this));
		}
	}

	private Handler refreshHandler = new TakeMedicineEditHandler(this);

	private Handler editHandler = new MedicineTakenHandler(this);

	/**
	 * 当时间修改成功后刷新列表
	 */
	protected void onModifySuccess(String records) {
		showToast("修改成功");
		// The local copy is updated first, for guests and logged-in users alike.
		medicineModel.update(currentRecord);

		if(NetworkUtil.isNetworkAvailable(activity) && !getDbHelper().isGuest()) {
			ApiClient.getInstance().markMedicineRecord(activity, records,
					new TakeMedicineUpdateCallback(TakeMedicineActivity.this));
		} else {
			//发广播让其他的页面刷新同步数据
			Intent broadCastIntent = new Intent("refresh_medicine_record");
			// With no network or as a guest, only the broadcast is sent; its receiver also exists
			// in this activity.
			sendBroadcast(broadCastIntent);
		}
	}

	/**
	 * 接收刷新服药记录的广播
	 */
	private BroadcastReceiver receiver = new TakeMedicineRefreshReceiver(this);

	// 数据加载成功显示这个记录
	void showRecords(List<TakeMedicineRecordBean> list) {
		// list must not be null here, since size() is called on it.
		Logger.error("服药提醒数据库", "" + list.size());

		adapter.setDate(selectedDate);
		// The adapter's items are replaced in place, not appended, so only the chosen day's
		// records remain.
		adapter.getItems().clear();
		adapter.getItems().addAll(list);
		adapter.notifyDataSetChanged();
	}


	// 显示日期选择的PopupWindow
	private void initTitleBar()
	{
		View view = LayoutInflater.from(this).inflate(
				R.layout.wheelview_year_month_day, null);

		//创建一个PopupWindow
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		yearPicker = (ScrollerNumberPicker) view.findViewById(R.id.year);
		monthPicker = (ScrollerNumberPicker) view.findViewById(R.id.month);
		dayPicker = (ScrollerNumberPicker) view
				.findViewById(R.id.day);

		view.findViewById(R.id.wheelview_year_month_day_layout).setOnClickListener(new TakeMedicineDismissClickListener(this));

		yearPicker.setValues(years);
		monthPicker.setValues(months);
		dayPicker.setValues(days);

		yearPicker.setSelection(0);
		// Calendar.MONTH is 0-based, which matches list index 0 holding "01". DATE minus 1
		// converts the day of the month to an index the same way.
		monthPicker.setSelection( calendar.get(Calendar.MONTH));
		dayPicker.setSelection(calendar.get(Calendar.DATE)-1);

		// Only the year and month wheels report selection. The day wheel's value is read only when
		// OK is pressed.
		monthPicker.setOnSelectListener(this);
		yearPicker.setOnSelectListener(this);

		TextView ok = (TextView) view.findViewById(R.id.ok);//确定
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);

		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}


	@Override
	public void onScrolling(int id, String text) {}

	public interface OnRefreshListener {
		void onRefresh(boolean f);
	}

	@Override
	public void onSelected(int id, String text) {
		System.out.println("endSelect::::::"+text);
		// Year entries have four characters and month entries two, so the length tells which wheel
		// fired.
		if (text.length()>3 ) {
			months.clear();
			fillMonths(Integer.parseInt(text));
			monthPicker.setValues(months);
			monthPicker.setSelection(0);
			return;
		}
		calendar = Calendar.getInstance();
		String timeStr = yearPicker.getSelectedValue() +"-"+
				text +"-"+1;

		SimpleDateFormat dateformat3=new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date date=dateformat3.parse(timeStr);
			calendar.setTime(date);

			int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			days.clear();

			fillDays(maxDate);
			dayPicker.setValues(days);
			// After a month change the day wheel moves to index 1, which is "02".
			dayPicker.setSelection(1);

			if (dateListener != null) {
				dateListener.onRefresh(true);
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}


	private void initYears() {
		years.clear();

		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);

		System.out.println(""+year);

		// Yields two entries, the current year and the next one.
		for (int i = 0; i <= 1; i++) {
			years.add((i + year) + "");
		}
	}

	/**
	 * 初始化月数据
	 */
	private void fillMonths(int year)
	{
		months.clear();

		Calendar calendar = Calendar.getInstance();
		int systemYear = calendar.get(Calendar.YEAR);
		int monnth = calendar.get(Calendar.MONTH);

		// The current year offers all twelve months. Any other year offers months 1 to the current
		// month number, so with Calendar.MONTH at 4 it gets "01" to "05".
		if (year == systemYear) {
			for (int i = 1; i < 13; i++) {
				if (i < 10) {
					months.add("0"+i);
				}
				else {
					months.add(i + "");
				}
				calendar.add(Calendar.MONTH, 1);
			}
		}
		else
		{
			for (int i = 1; i < monnth + 2; i++) {
				if (i < 10) {
					months.add("0"+i);
				}
				else {
					months.add(i + "");
				}
			}
		}
	}

	/**
	 * 初始化日数据
	 */
	private void fillDays(int maxDate) {
		days.clear();
		// Fills "01" up to maxDate; a maxDate of 0 leaves the list empty.
		for (int i = 1; i < maxDate + 1; i++) {
			if (i<10)
				days.add("0"+i);
			else
				days.add(i + "");
		}
	}
}
