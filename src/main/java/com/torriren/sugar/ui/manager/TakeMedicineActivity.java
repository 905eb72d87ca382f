/*
 * Lists the medicine records for a chosen date and lets the user mark them as taken. Guests read
 * records from the local TakeMedicineRecordDBHelper. Other users fetch them from the server as
 * request 0, which LogicDrug parses; they are then shown and written to the local database. A
 * popup with year, month and day pickers changes the date: a year pick rebuilds the months and a
 * month pick rebuilds the days. Marks flow from the adapter through markHandler into markMedicine,
 * which saves locally for guests or posts request 2; network errors flip the flag back. A
 * "refresh_medicine_record" broadcast reloads the list.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.TakeMedicineAdapter;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TakeMedicineRecordDBHelper;
import com.torriren.sugar.logic.LogicDrug;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 服药类
 */
public class TakeMedicineActivity extends BaseActivity implements
		ScrollerNumberPicker.OnSelectListener {
	/**
	 * Local record store: the only source for guests, and a copy of each server result for other
	 * users.
	 */
	private TakeMedicineRecordDBHelper dbHelper;
	private TextView tvTakeMedicineDate;
	private ListView lvDetail;
	private PopupWindow popupWindow;
	private ScrollerNumberPicker wv_year, wv_month, wv_day;
	/**
	 * These three lists are shared with the pickers and refilled in place by the init methods, so
	 * a picker must be given its list again after a refill.
	 */
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();
	private Calendar calendar;
	/**
	 * Date of the records shown; today at start, then year-month-day joined with "-" from the
	 * picker texts.
	 */
	private String eatDate;
	private UserSharedData share_date;
	private OnSelectingListener onSelectingListener;
	private TakeMedicineAdapter medicineAdapter;
	private List<TakeMedicineRecordBean> recordList = new ArrayList<TakeMedicineRecordBean>();
	private TakeMedicineRecordBean markBean;
	/**
	 * Passed to every adapter; true once records have loaded or a failed mark is undone, false
	 * while a handler or post-mark reload is running.
	 */
	private boolean isClick=false;
	private BroadcastReceiver Receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any sender of this action makes the list reload for the current eatDate.
			if ("refresh_medicine_record".equals(intent.getAction())) {
				setRecordInfo();
			}
		}
	};
	/** 更新提醒记录 handler*/
	private Handler updateHandler=new Handler(){
		public void handleMessage(Message msg) {
			// The message data must carry "remindId" and "id"; they are forwarded as extras with
			// "from" set to "updateDrug".
			isClick=false;
			Bundle bundle=msg.getData();
			Intent intent=new Intent(TakeMedicineActivity.this, TakeMedicineRemindActivity.class);
			intent.putExtra("from", "updateDrug");
			intent.putExtra("remindid", bundle.getInt("remindId"));
			intent.putExtra("recordid", bundle.getInt("id"));
			System.out.println("remindId:::"+bundle.getInt("remindId")+"id:::"+bundle.getInt("id"));
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(TakeMedicineActivity.this);
		};
	};
	
	/** 标记提醒记录 handler*/
	private Handler markHandler=new Handler(){
		public void handleMessage(Message msg) {
			isClick=false;
			Calendar calendar = Calendar.getInstance();
			// Marks are refused when eatDate is after today; a gap of zero or more passes.
			if(CalendarUtil.getGapCount(eatDate,
					CalendarUtil.calendarToString2(calendar))>=0){
				Bundle bundle=msg.getData();
				String params=bundle.getString("params");
					// Indexes recordList with the adapter's position and keeps the record in
					// markBean for the response and error paths.
					markBean=recordList.get(bundle.getInt("position"));
					markBean.setHasTakenMedicine(bundle.getInt("hastakemedicine"));
					// Redraws at once so the new flag shows while the request runs.
					medicineAdapter.notifyDataSetChanged();
					markMedicine(params);
			}else{
				showToast("亲，您无法修改还没到日期的药");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_take_medicine_layout);
		setViews();
		setRecordInfo();
		
	}
	private void setRecordInfo() {
		requestRecord();
	}

	private void requestDrugRemind() {
		HttpParams params=new HttpParams();
		params.put("cid", ""+share_date.getUserID());
		params.put("mobile", share_date.getPhone());
		requestGet("http://facade.example/ntgMedicine_queryReminds.do", params, 1);
	}

	@Override
	protected void initVariable() {
		share_date = UserSharedData.getInstance(this);
		dbHelper = new TakeMedicineRecordDBHelper(this);
		medicineAdapter = new TakeMedicineAdapter(this, eatDate, isClick,
				recordList, updateHandler, markHandler);
		// recordList is replaced here and again in requestRecord and handleJson, so setData must
		// rebuild the adapter whenever the reference changes.
		recordList = new ArrayList<TakeMedicineRecordBean>();
		calendar = Calendar.getInstance();
		eatDate = CalendarUtil.calendarToString2(calendar);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_medicine_record");
		registerReceiver(Receiver, intentFilter);
		initYears();
		initMonths(Calendar.getInstance().get(Calendar.YEAR));
		// The day list starts with the length of the current month. endSelect rebuilds it with the
		// real length once a month is picked.
		initDays(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("服药");
		titleIvRight.setVisibility(View.GONE);
		titleTvRight.setVisibility(View.VISIBLE);
		titleTvRight.setText("添加");
	}

	@Override
	protected void setViews() {
		tvTakeMedicineDate = (TextView) findViewById(R.id.activity_new_manager_drug_tv_date);
		lvDetail = (ListView) findViewById(R.id.activity_new_manager_drug_lv_detail);
		lvDetail.setAdapter(medicineAdapter);
		tvTakeMedicineDate.setOnClickListener(this);
		calendar = Calendar.getInstance();
		tvTakeMedicineDate.setText(CalendarUtil.calendarToString2(calendar));
	}

	@Override
	protected void doClickAction(int viewID) {
		switch (viewID) {
		// Back button.
		case R.id.title_iv_left:// 返回按钮
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_new_manager_drug_tv_date:
			showPopWindow();
			break;
		// Opens the reminder screen in add mode.
		case R.id.title_tv_right:// 服药提醒
			Intent intent = new Intent(this, TakeMedicineRemindActivity.class);
			intent.putExtra("from", "addDrug");
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.ok:
			
			// OK closes the popup only when all three pickers have a selection; otherwise it shows
			// a toast and stays open.
			if(!"".equals(wv_year.getSelectedText())
					&&!"".equals(wv_month.getSelectedText())
					&&!"".equals(wv_day.getSelectedText())){
				popupWindow.dismiss();
				eatDate = wv_year.getSelectedText() + "-"
						+ wv_month.getSelectedText() + "-"
						+ wv_day.getSelectedText();
				tvTakeMedicineDate.setText(eatDate);
				recordList.clear();
				setRecordInfo();
			}else{
				showToast("亲，日期还没选完呢");
			}
			break;
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		}
	}

	private void requestRecord() {
		if(share_date.getGuestFlag()){//如果是访客
			// Guest path: synchronous database read with no loading overlay, shown straight away.
			recordList=dbHelper.queryTakeMedicineRecords(eatDate,share_date.getUserID());
			isClick=true;
			setData();
		}else{
			showLoading();
			HttpParams params=new HttpParams();
			params.put("cid", ""+share_date.getUserID());
			params.put("mobile", share_date.getPhone());
			params.put("queryDate", eatDate);
			// Request code 0 is the records case in handleJson.
			requestGet("http://facade.example/ntgMedicine_queryRecords.do", params, 0);
			System.out.println("http://facade.example/ntgMedicine_queryRecords.do"+"&cid="+share_date.getUserID()+"&mobile="+share_date.getPhone()+"&queryDate="+CalendarUtil.calendarToString2(calendar));
		}
	}


	private void setData() {
		// A new adapter is needed because recordList may now be a different object than the old
		// adapter holds.
		medicineAdapter=new TakeMedicineAdapter(this, eatDate, isClick, recordList, updateHandler, markHandler);
	
		lvDetail.setAdapter(medicineAdapter);
		medicineAdapter.notifyDataSetChanged();
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		// Hidden for every request code before branching.
		dismissLoading();
		switch (reqeustCode) {
		/** 服药记录 */
		case 0:
			recordList.clear();
			// The old list is cleared, then replaced by the parsed one for this user and date.
			recordList = LogicDrug.parseMedicineRecords(jsonString,
					share_date.getUserID(), eatDate);
			isClick=true;
			setData();
			// Each record fetched from the server is copied into the local database after display.
			for(TakeMedicineRecordBean drugrecord : recordList){
				dbHelper.insertDrugRecord(drugrecord);
			}
			break;

		/** 标记 */
		case 2:
			showToast("修改成功");
			// The marked record is saved locally, then the list is fetched again from the server.
			dbHelper.updateDrugRecord(markBean);
			recordList.clear();
			isClick=false;
			setRecordInfo();
			break;
		}

	}
	private void showPopWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.wheelview_year_month_day, null);
		view.setPadding(10, 0, 10, 0);
		// A new popup is made on each open; the pickers are bound to the shared lists.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		wv_year = (ScrollerNumberPicker) view.findViewById(R.id.year);
		wv_month = (ScrollerNumberPicker) view.findViewById(R.id.month);
		wv_day = (ScrollerNumberPicker) view.findViewById(R.id.day);

		wv_year.setData(years);
		wv_month.setData(months);
		wv_day.setData(days);

		// Index 0 is the current year, because years starts there.
		wv_year.setDefault(0);
		// calendar's month is zero-based and months starts at "01", so the index matches;
		// endSelect moves calendar to the first day of the last picked month, so reopening shows
		// that month with day "01".
		wv_month.setDefault(calendar.get(Calendar.MONTH));
		wv_day.setDefault(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		wv_month.setOnSelectListener(this);
		wv_year.setOnSelectListener(this);

		TextView ok = (TextView) view.findViewById(R.id.ok);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);

		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(TakeMedicineActivity.this.getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void endSelect(int id, String text) {
		System.out.println("endSelect::::::"+text);
		if (text.length() > 3) {
			// 年
			months.clear();
			initMonths(Integer.parseInt(text));

			// 必须重新设置月份数据
			wv_month.setData(months);
			// The month list may have changed length, so selection resets to the first month.
			wv_month.setDefault(0);

		} else {
			// 月
			calendar = Calendar.getInstance();
			// Parses the first day of the picked month to get its real length. Example: "02" in a
			// leap year gives 29, so days holds "01" to "29".
			String dateString = wv_year.getSelectedText() + "-" + text + "-1";
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = df.parse(dateString);
				calendar.setTime(date);
				int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

				days.clear();
				initDays(maxDay);

				// 必须重新设置天数数据
				wv_day.setData(days);
				// Index 1 selects the second entry, "02".
				wv_day.setDefault(1);
				if (onSelectingListener != null)
					onSelectingListener.selected(true);

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void selecting(int id, String text) {

	}

	public static interface OnSelectingListener {
		public void selected(boolean selected);
	}

	/**
	 * 初始化年
	 */
	private void initYears() {
		years.clear();
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		System.out.println("" + year);

		for (int i = 0; i <= 1; i++) {
			years.add("" + (i + year));
		}

	}

	/**
	 * 初始化月
	 */
	private void initMonths(int year) {
		months.clear();
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		if (year == nowYear) {
			for (int i = 1; i < 13; i++) {

				if (i < 10) {
					months.add("0" + i);
				} else {
					months.add("" + i);
				}
				calendar.add(Calendar.MONTH, 1);
			}
		} else {
			for (int i = 1; i < month + 2; i++) {

				if (i < 10) {
					months.add("0" + i);
				} else {
					months.add("" + i);
				}

			}
		}

	}

	/**
	 * 初始化日
	 */
	private void initDays(int maxDay) {
		days.clear();

		for (int i = 1; i < maxDay + 1; i++) {

			if (i < 10) {
				days.add("0" + i);
			} else {
				days.add("" + i);
			}
		}

	}
	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}
	
	protected void markMedicine(String params) {
		// Guests see success right away: the flag is stored locally and the list reloads from the
		// database.
		if(share_date.getGuestFlag()){
			showToast("修改成功");
			dbHelper.updateDrugRecord(markBean);
			requestRecord();
		}else{
				showLoading();
				
				HttpParams httpparams=new HttpParams();
				httpparams.put("cid", share_date.getUserID()+"");
				httpparams.put("mobile", share_date.getPhone());
				httpparams.put("params", params);
				// Request code 2 is the mark case in handleJson and handleNetErr.
				requestPost("http://facade.example/ntgMedicine_markRecord.do", httpparams, 2);
		}
	}
	@Override
	public void handleNetErr(int requestCode,int errorCode) {
		// The base class handles the error first; this override adds only the toasts and the undo.
		super.handleNetErr(requestCode,errorCode);
		
		// 2: no network
		if(errorCode==2){
		Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		if (requestCode == 2) {
			isClick=true;
			// Flips the mark back with (x + 1) % 2 and sets a new adapter so the restored flag
			// shows.
			markBean
					.setHasTakenMedicine((markBean.getHasTakenMedicine() + 1)%2);
			medicineAdapter = new TakeMedicineAdapter(this,
					eatDate, isClick, recordList, updateHandler, markHandler);
					lvDetail.setAdapter(medicineAdapter);
		}
		}else if (requestCode == 2) {
					isClick=true;
					markBean
							.setHasTakenMedicine((markBean.getHasTakenMedicine() + 1)%2);
					medicineAdapter = new TakeMedicineAdapter(this,
							eatDate, isClick, recordList, updateHandler, markHandler);
							lvDetail.setAdapter(medicineAdapter);
					Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
				}
	}
}
