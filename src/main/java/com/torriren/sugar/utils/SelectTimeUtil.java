/*
 * Shows bottom-anchored, screen-filling popup windows holding WheelView spinners, so the user can
 * pick one string, a date and time, a date, or a year and month. Each picker fills label arrays
 * (years from 2000 in most pickers, months, days, hours, minutes) and wires one adapter per wheel.
 * It slides its panel up and, on confirm, rebuilds the chosen values from the wheel indices. The
 * date pickers parse the choice and refuse anything later than the current time with a toast,
 * keeping the popup open; otherwise they dismiss it and pass the values to a listener. Year and
 * month wheels share mIndexYear, the static mIndexMonth and dayCount, and the days array, so
 * moving either one rebuilds the day wheel at the right length.
 */
package com.torriren.sugar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SelectYearWheelAdapter;
import com.torriren.sugar.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class SelectTimeUtil {
	private Context context;
	/**
	 * Holds 101 labels for 2000 through 2100 once InitTime runs; wheel index i means year 2000 +
	 * i, which is why the pickers subtract and add 2000.
	 */
	private String[] years = new String[101];
	/**
	 * The index is the month minus one, so wheel item 0 is January and callers pass 1-based
	 * months.
	 */
	private String[] months = new String[] { "1月", "2月", "3月", "4月", "5月", "6月",
			"7月", "8月", "9月", "10月", "11月", "12月" };
	/**
	 * Length of the current days array, taken again from StringUtil.month whenever the year or
	 * month wheel moves; being static, it and mIndexMonth are shared by every instance of this
	 * class.
	 */
	private static int dayCount;
	/**
	 * Holds a 1-based month (the caller's value, or the wheel index plus one), which the
	 * year-wheel listeners read when they work out the day count again.
	 */
	private static int mIndexMonth = 0;
	/**
	 * Holds a full year such as 2016, not a wheel position; the month-wheel listeners read it.
	 */
	private int mIndexYear = 0;
	private int mIndexDay = 0;
	private int mIndexHour = 0;
	private int mIndexMinute = 0;
	/**
	 * Replaced whenever the day count changes; setYMD and dateWheelView read it when creating the
	 * day adapter, so it must be allocated and filled first.
	 */
	private String[] days = null;
	private String[] hours = null;
	private String[] minutes = null;
	private Calendar c;
	private ToastUtil toast;

	/**
	 * The context is used to inflate each popup layout, build every wheel adapter and obtain the
	 * toast helper.
	 */
	public SelectTimeUtil(Context context) {
		this.context = context;
		toast = ToastUtil.getInstance(context);
	}

	/**
	 * Fills years with 2000年 to 2100年, then allocates and fills hours (23 entries) and minutes (59
	 * entries); days is not touched here, so callers size and fill it separately.
	 */
	public void InitTime() {
		for (int i = 0; i <= 100; i++) {
			years[i] = (2000 + i) + "年";
		}
		hours = new String[23];
		initHours();
		minutes = new String[59];
		initMinutes();
	}

	/**
	 * Labels index i as day i + 1 and pads single digits with a leading zero, so index 0 gives 01日
	 * and index 9 gives 10日; days must already be allocated at the wanted length.
	 */
	private void initDays() {
		for (int i = 0; i < days.length; i++) {
			if (i < 9) {
				days[i] = "0" + String.valueOf(i + 1) + "日";
			} else {
				days[i] = String.valueOf(i + 1) + "日";
			}
		}

	}

	/**
	 * Same padding rule, with index i giving hour i + 1, so the 23 entries run from 01时 to 23时.
	 */
	private void initHours() {
		for (int i = 0; i < hours.length; i++) {
			if (i < 9) {
				hours[i] = "0" + String.valueOf(i + 1) + "时";
			} else {
				hours[i] = String.valueOf(i + 1) + "时";
			}
		}
	}

	/**
	 * Index i gives minute i + 1, so the 59 entries run from 01分 to 59分.
	 */
	private void initMinutes() {
		for (int i = 0; i < minutes.length; i++) {
			if (i < 9) {
				minutes[i] = "0" + String.valueOf(i + 1) + "分";
			} else {
				minutes[i] = String.valueOf(i + 1) + "分";
			}
		}
	}
	
	/**
	 * Shows a single cyclic wheel over strs and reports the picked string on confirm; the choice
	 * is not checked against anything.
	 */
	public void oneWheelView(View parent, final String[] strs,
			final OnStrChangeListener onStrChangeListener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_test_select_canci_layout, null);
		
		// A new popup and view tree are built on every call; nothing is kept between calls.
		final PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setContentView(view);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		SelectYearWheelAdapter adapter = new SelectYearWheelAdapter(context, strs);
		final WheelView wv = (WheelView) view
				.findViewById(R.id.pop_select_wv_canci);
		setBackground(wv);
		LinearLayout llMain = (LinearLayout) view
				.findViewById(R.id.pop_ll_main);
		Button bt_back = (Button) view
				.findViewById(R.id.pop_btn_back);
		bt_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		Button bt_sure = (Button) view
				.findViewById(R.id.pop_btn_sure);
		bt_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current item indexes strs directly, because the adapter was built from the
				// same array.
				int index = wv.getCurrentItem();
				onStrChangeListener.onChange(strs[index]);
				popupWindow.dismiss();
				
			}
		});
		wv.setViewAdapter(adapter);
		wv.setCyclic(true);
		wv.setVisibleItems(5);
		// Always starts on the third entry, whatever strs holds.
		wv.setCurrentItem(2);
		ColorDrawable dw = new ColorDrawable(- 1879048192);
		// Older platform versions dismiss a PopupWindow on outside touches or the back key only
		// when it has a background drawable, which this provides.
		popupWindow.setBackgroundDrawable(dw);
		// Moves the panel from one full height below its resting place (a Y delta of 1 relative to
		// itself) up to 0 over 500 ms, once the popup draws it.
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(500);
		llMain.setAnimation(anim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Anchored to the bottom of parent's window; with both dimensions set to FILL_PARENT, the
		// tinted popup covers the screen.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	
	/**
	 * 选择年月日时分，所选时间不能大于当前系统时间
	 * 
	 * @param parent
	 * @param Year
	 * @param Month
	 * @param Day
	 * @param Hour
	 * @param Minute
	 * @param onTimeChangeListener
	 */
	@SuppressLint("NewApi")
	public void dateWheelView(View parent, 
			int Year, int Month, int Day, int Hour, int Minute,
			final OnTimeChangeListener onTimeChangeListener) {
		// Year, Month, Day, Hour and Minute are real 1-based values, for example 2016, 3, 5, 14,
		// 30; further down they become wheel indices by subtracting 2000 or 1.
		mIndexYear = Year;
		mIndexMonth = Month;
		mIndexDay = Day;
		mIndexHour = Hour;
		mIndexMinute = Minute;

		// The day count must exist before the days array is sized; InitTime then supplies the
		// years, hours and minutes that the adapters below read.
		dayCount = StringUtil.month(mIndexYear, mIndexMonth);
		InitTime();
		days = new String[dayCount];
		initDays();
		
		
		View ageView = LayoutInflater.from(context).inflate(
				R.layout.wb_dialog_wheelview, null);
		
		final PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setContentView(ageView);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		
		SelectYearWheelAdapter adapter = new SelectYearWheelAdapter(context, years);
		SelectYearWheelAdapter adapter1 = new SelectYearWheelAdapter(context, months);
		SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(context, days);
		SelectYearWheelAdapter adapter3 = new SelectYearWheelAdapter(context, hours);
		SelectYearWheelAdapter adapter4 = new SelectYearWheelAdapter(context, minutes);
		
		final WheelView wv_age = (WheelView) ageView
				.findViewById(R.id.wheelview);
		final WheelView wv_age1 = (WheelView) ageView
				.findViewById(R.id.wheelview1);
		final WheelView wv_age2 = (WheelView) ageView
				.findViewById(R.id.wheelview2);
		final WheelView wv_age3 = (WheelView) ageView
				.findViewById(R.id.wheelview3);
		final WheelView wv_age4 = (WheelView) ageView
				.findViewById(R.id.wheelview4);
		setBackground(wv_age);
		setBackground(wv_age1);
		setBackground(wv_age2);
		setBackground(wv_age3);
		setBackground(wv_age4);
		wv_age3.setVisibility(View.VISIBLE);
		wv_age4.setVisibility(View.VISIBLE);
		LinearLayout llMain = (LinearLayout) ageView
				.findViewById(R.id.wv_ll_main);
		Button bt_back = (Button) ageView
				.findViewById(R.id.wv_back);
		bt_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		Button bt_sure = (Button) ageView
				.findViewById(R.id.wv_sure);
		bt_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each wheel index is mapped back by adding the offset used for its labels:
				// indices 24, 2, 4, 13, 29 give "2024-3-5 14:30".
				int year = wv_age.getCurrentItem();
				int month = wv_age1.getCurrentItem();
				int day = wv_age2.getCurrentItem();
				int hour = wv_age3.getCurrentItem();
				int minute = wv_age4.getCurrentItem();
				String changeString = (year + 2000) + "-" + (month + 1) + "-" + (day + 1) + " "
						+ (hour + 1) + ":" + (minute + 1);
				Log.d("MainActivity",changeString);
				// SimpleDateFormat parsing accepts single-digit month, day, hour and minute under
				// the two-letter patterns, so the unpadded string above parses.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					long time = format.parse(changeString).getTime();
					// A value later than the current time keeps the popup open and shows a toast;
					// otherwise the popup closes before the listener gets the 1-based values. If
					// anything throws, the trace is printed and the popup stays open.
					if(time > System.currentTimeMillis()){
						toast.showShort("您选择的日期大于当前日期，请正确选择！");
					}else{
						popupWindow.dismiss();
						onTimeChangeListener.onChange(year + 2000, month + 1,
								day + 1, hour + 1, minute + 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		wv_age.setViewAdapter(adapter);
		wv_age1.setViewAdapter(adapter1);
		wv_age2.setViewAdapter(adapter2);
		wv_age3.setViewAdapter(adapter3);
		wv_age4.setViewAdapter(adapter4);

		wv_age.setCyclic(true);
		wv_age1.setCyclic(true);
		wv_age2.setCyclic(true);
		// The hour and minute wheels stop at their ends instead of wrapping, unlike year, month
		// and day.
		wv_age3.setCyclic(false);
		wv_age4.setCyclic(false);

		wv_age.setVisibleItems(5);
		wv_age1.setVisibleItems(5);
		wv_age2.setVisibleItems(5);
		wv_age3.setVisibleItems(5);
		wv_age4.setVisibleItems(5);

		// Turns the caller's values into wheel positions: Year 2016 gives item 16, and Hour 14
		// gives item 13 because the hour labels start at 01.
		wv_age.setCurrentItem(Year - 2000);
		wv_age1.setCurrentItem(Month - 1);
		wv_age2.setCurrentItem(Day - 1);
		wv_age3.setCurrentItem(Hour - 1);
		wv_age4.setCurrentItem(Minute - 1);

		// Moving the year works out the day count again using the last known month, then gives the
		// day wheel a new adapter.
		wv_age.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(kankan.wheel.widget.WheelView wheel,
					int oldValue, int newValue) {
				mIndexYear = newValue + 2000;
				dayCount = StringUtil.month(2000 + newValue, mIndexMonth);
				days = new String[dayCount];
				initDays();
				// This loop overwrites the zero-padded labels that initDays just wrote, so after a
				// year change the day wheel shows 1日, 2日 and so on.
				for (int i = 0; i < dayCount; i++) {
					days[i] = (i + 1) + "日";
				}
				int data_old_item = wv_age2.getCurrentItem();
				SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(
						context, days);
				wv_age2.setViewAdapter(adapter2);
				wv_age2.setCyclic(true);
				// Keeps the same day index when it still fits, otherwise moves to the last day:
				// index 30 (the 31st), in a month for which StringUtil.month returns 30, becomes
				// index 29.
				if (data_old_item > dayCount - 1) {
					wv_age2.setCurrentItem(dayCount - 1);
				} else
					wv_age2.setCurrentItem(data_old_item);
				wv_age2.postInvalidate();
				wv_age2.refreshDrawableState();
			}
		});
		// Mirrors the year listener, but takes the month from this wheel and the year from
		// mIndexYear, which the year listener keeps current.
		wv_age1.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(kankan.wheel.widget.WheelView wheel,
					int oldValue, int newValue) {
				mIndexMonth = newValue + 1;
				dayCount = StringUtil.month(mIndexYear, newValue + 1);
				days = new String[dayCount];
				initDays();
				for (int i = 0; i < dayCount; i++) {
					days[i] = (i + 1) + "日";
				}
				int data_old_item = wv_age2.getCurrentItem();
				SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(
						context, days);
				wv_age2.setViewAdapter(adapter2);
				wv_age2.setCyclic(true);
				if (data_old_item > dayCount - 1) {
					wv_age2.setCurrentItem(dayCount - 1);
				} else
					wv_age2.setCurrentItem(data_old_item);
				wv_age2.postInvalidate();
				wv_age2.refreshDrawableState();
			}
		});
		
		// Each day scroll rebuilds days at the current dayCount and gives the same wheel a fresh
		// adapter, leaving its current item unchanged.
		wv_age2.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(kankan.wheel.widget.WheelView wheel, int oldValue, int newValue) {
				Log.e("", dayCount +"");
				days = new String[dayCount];
				initDays();
				for (int i = 0; i < dayCount; i++) {
					days[i] = (i + 1) + "日";
				}
				SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(
						context, days);
				wheel.setViewAdapter(adapter2);
				wheel.setCyclic(true);
			}
		});
		ColorDrawable dw = new ColorDrawable(- 1879048192);
		popupWindow.setBackgroundDrawable(dw);
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(500);
		llMain.setAnimation(anim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Gives every wheel the same white background and the same foreground drawable.
	 */
	private void setBackground(WheelView wv_age) {
		wv_age.setWheelBackground(R.color.white);
		wv_age.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);

	}

	/**
	 * 选择年月日
	 * 
	 * @param parent
	 * @param Year
	 * @param Month
	 * @param Day
	 */
	public void selectYearMonthDay(View parent, 
			int Year, int Month, int Day, final SelectTimeListener listener) {
		// Prepares state in the same order as dateWheelView: day count first, then InitTime and
		// the days array, all of which setYMD reads.
		mIndexYear = Year;
		mIndexMonth = Month;
		mIndexDay = Day;
		dayCount = StringUtil.month(mIndexYear, mIndexMonth);
		InitTime();
		days = new String[dayCount];
		initDays();
		
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_select_year_month_day, null);
		
		final PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setContentView(view);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		final WheelView wv_age = (WheelView) view
				.findViewById(R.id.pop_select_ymd_wv_year);
		final WheelView wv_age1 = (WheelView) view
				.findViewById(R.id.pop_select_ymd_wv_month);
		final WheelView wv_age2 = (WheelView) view
				.findViewById(R.id.pop_select_ymd_wv_day);
		// setYMD binds the adapters, sets the starting items and adds the listeners that keep the
		// day wheel's length in step with year and month.
		setYMD(view, Year, Month, Day, wv_age, wv_age1, wv_age2);
		LinearLayout llMain = (LinearLayout) view
				.findViewById(R.id.pop_select_ymd_ll_main);
		TextView btnCancel = (TextView) view
				.findViewById(R.id.pop_select_ymd_btn_back);
		TextView btnOK = (TextView) view
				.findViewById(R.id.pop_select_ymd_btn_sure);
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		btnOK.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Month and day are zero-padded to two digits: month index 2 gives "03" and day
				// index 9 gives "10", so the string matches yyyy-MM-dd, for example "2016-03-10".
				String year = (2000 + wv_age.getCurrentItem()) + "";
				String month = wv_age1.getCurrentItem() + 1 < 10 ? "0"
						+ (wv_age1.getCurrentItem() + 1) : "" + (wv_age1.getCurrentItem() + 1);
				String day = wv_age2.getCurrentItem() + 1 < 10 ? "0"
						+ (wv_age2.getCurrentItem() + 1) : "" + (wv_age2.getCurrentItem() + 1);
				String changeString = year + "-" + month + "-" + day;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					long time = format.parse(changeString).getTime();
					if(time > System.currentTimeMillis()){
						toast.showShort("您选择的日期大于当前日期，请正确选择！");
					}else{
						popupWindow.dismiss();
						// Hour and minute are passed as "0", since this picker has no time wheels.
						listener.setTime(year, month, day, "0", "0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		ColorDrawable dw = new ColorDrawable(- 1879048192);
		popupWindow.setBackgroundDrawable(dw);
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(500);
		llMain.setAnimation(anim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Each adapter is built from the current years, months and days arrays, so they must be filled
	 * before the call; Year, Month and Day are real 1-based values.
	 */
	public void setYMD(View view, int Year, int Month, int Day, WheelView wv_age,
			WheelView wv_age1, WheelView wv_age2) {
		
		SelectYearWheelAdapter adapter = new SelectYearWheelAdapter(context, years);
		SelectYearWheelAdapter adapter1 = new SelectYearWheelAdapter(context, months);
		SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(context, days);

		setBackground(wv_age);
		setBackground(wv_age1);
		setBackground(wv_age2);
		wv_age.setViewAdapter(adapter);
		wv_age1.setViewAdapter(adapter1);
		wv_age2.setViewAdapter(adapter2);
		wv_age.setCyclic(true);
		wv_age1.setCyclic(true);
		wv_age2.setCyclic(true);
		wv_age.setVisibleItems(5);
		wv_age1.setVisibleItems(5);
		wv_age2.setVisibleItems(5);
		wv_age.setCurrentItem(Year -2000);
		wv_age1.setCurrentItem(Month - 1);
		wv_age2.setCurrentItem(Day - 1);
		
		// Same day-wheel refresh as in dateWheelView: the year change stores the full year and
		// works out dayCount with mIndexMonth.
		wv_age.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(kankan.wheel.widget.WheelView wheel,
					int oldValue, int newValue) {
				mIndexYear = newValue + 2000;
				dayCount = StringUtil.month(2000 + newValue, mIndexMonth);
				days = new String[dayCount];
				initDays();
				for (int i = 0; i < dayCount; i++) {
					days[i] = (i + 1) + "日";
				}
				int data_old_item = wv_age2.getCurrentItem();
				SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(
						context, days);
				wv_age2.setViewAdapter(adapter2);
				wv_age2.setCyclic(true);
				if (data_old_item > dayCount - 1) {
					wv_age2.setCurrentItem(dayCount - 1);
				} else
					wv_age2.setCurrentItem(data_old_item);
				wv_age2.postInvalidate();
				wv_age2.refreshDrawableState();
			}
		});
		// A month change stores the 1-based month and works out dayCount with mIndexYear.
		wv_age1.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(kankan.wheel.widget.WheelView wheel,
					int oldValue, int newValue) {
				mIndexMonth = newValue + 1;
				dayCount = StringUtil.month(mIndexYear, newValue + 1);
				days = new String[dayCount];
				initDays();
				for (int i = 0; i < dayCount; i++) {
					days[i] = (i + 1) + "日";
				}
				int data_old_item = wv_age2.getCurrentItem();
				SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(
						context, days);
				wv_age2.setViewAdapter(adapter2);
				wv_age2.setCyclic(true);
				if (data_old_item > dayCount - 1) {
					wv_age2.setCurrentItem(dayCount - 1);
				} else
					wv_age2.setCurrentItem(data_old_item);
				wv_age2.postInvalidate();
				wv_age2.refreshDrawableState();
			}
		});
		// Rebuilds the day labels from the current dayCount and binds a new adapter after every
		// day scroll.
		wv_age2.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(kankan.wheel.widget.WheelView wheel,
					int oldValue, int newValue) {
				days = new String[dayCount];
				initDays();
				for (int i = 0; i < dayCount; i++) {
					days[i] = (i + 1) + "日";
				}
				SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(
						context, days);
				wheel.setViewAdapter(adapter2);
				wheel.setCyclic(true);
			}
		});
		
	}

	/**
	 * 选择年月到当前年月
	 * 
	 * @param parent
	 * @param Year
	 * @param Month
	 * @param listener
	 */
	public void selctYearMonthToNow(View parent, int Year, int Month,
			final SelectTimeListener listener) {
		// The year wheel here runs only from 2012 to the current year, so it uses its own
		// tempyears array and offset 2012 instead of 2000.
		mIndexYear = Year;
		mIndexMonth = Month;
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		// One entry per year, both ends included: in 2024 this holds 13 labels, with index 0 for
		// 2012年 and index 12 for 2024年.
		final String[] tempyears = new String[nowYear - 2012 + 1];
		for (int i = 0; i <= nowYear - 2012; i++) {
			tempyears[i] = (2012 + i) + "年";
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_select_year_month, null);
		
		final PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setContentView(view);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		final WheelView wv_age = (WheelView) view
				.findViewById(R.id.pop_select_ym_wv_year);
		final WheelView wv_age1 = (WheelView) view
				.findViewById(R.id.pop_select_ym_wv_month);
		SelectYearWheelAdapter adapter = new SelectYearWheelAdapter(context, tempyears);
		SelectYearWheelAdapter adapter1 = new SelectYearWheelAdapter(context, months);

		setBackground(wv_age);
		setBackground(wv_age1);
		wv_age.setViewAdapter(adapter);
		wv_age1.setViewAdapter(adapter1);
		wv_age.setCyclic(true);
		wv_age1.setCyclic(true);
		if (years.length >= 5)
			wv_age.setVisibleItems(5);
		else
			wv_age.setVisibleItems(years.length);
		wv_age1.setVisibleItems(5);
		// The offset matches tempyears, so Year 2016 gives item 4.
		wv_age.setCurrentItem(Year  - 2012);
		wv_age1.setCurrentItem(Month - 1);
		
		LinearLayout llMain = (LinearLayout) view
				.findViewById(R.id.pop_select_ym_ll_main);
		Button btnCancel = (Button) view
				.findViewById(R.id.pop_select_ym_btn_back);
		Button btnOK = (Button) view
				.findViewById(R.id.pop_select_ym_btn_sure);
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				
			}
		});
		btnOK.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds back 2012, the offset used for tempyears, and pads the month so the string
				// matches yyyy-MM, for example "2016-03".
				String year = (2012 + wv_age.getCurrentItem()) + "";
				String month = wv_age1.getCurrentItem() + 1 < 10 ? "0"
						+ (wv_age1.getCurrentItem() + 1) : "" + (wv_age1.getCurrentItem() + 1);
				String changeString = year + "-" + month;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
				try {
					long time = format.parse(changeString).getTime();
					// The parsed start of the month is compared with now, so the current month
					// passes and any later month is refused with a toast.
					if(time > System.currentTimeMillis()){
						toast.showShort("您选择的日期大于当前日期，请正确选择！");
					}else{
						popupWindow.dismiss();
						// Day, hour and minute are passed as "0", since only year and month are
						// picked.
						listener.setTime(year, month, "0", "0", "0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ColorDrawable dw = new ColorDrawable(- 1879048192);
		popupWindow.setBackgroundDrawable(dw);
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(500);
		llMain.setAnimation(anim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
	}

	/**
	 * 用于只选择年月
	 * 
	 * @param parent
	 * @param Year
	 * @param Month
	 * @param listener
	 */
	public void selctYearMonth(View parent, int Year, int Month,
			final SelectTimeListener listener) {
		// Uses the full 2000 to 2100 year list, so InitTime runs first; it also fills hours and
		// minutes, though none are shown here.
		mIndexYear = Year;
		mIndexMonth = Month;
		InitTime();

		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_select_year_month, null);
		
		final PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setContentView(view);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		final WheelView wv_age = (WheelView) view
				.findViewById(R.id.pop_select_ym_wv_year);
		final WheelView wv_age1 = (WheelView) view
				.findViewById(R.id.pop_select_ym_wv_month);
		SelectYearWheelAdapter adapter = new SelectYearWheelAdapter(context, years);
		SelectYearWheelAdapter adapter1 = new SelectYearWheelAdapter(context, months);

		setBackground(wv_age);
		setBackground(wv_age1);
		wv_age.setViewAdapter(adapter);
		wv_age1.setViewAdapter(adapter1);
		wv_age.setCyclic(true);
		wv_age1.setCyclic(true);
		wv_age.setVisibleItems(5);
		wv_age1.setVisibleItems(5);
		wv_age.setCurrentItem(Year - 2000);
		wv_age1.setCurrentItem(Month - 1);
		
		LinearLayout llMain = (LinearLayout) view
				.findViewById(R.id.pop_select_ym_ll_main);
		Button btnCancel = (Button) view
				.findViewById(R.id.pop_select_ym_btn_back);
		Button btnOK = (Button) view
				.findViewById(R.id.pop_select_ym_btn_sure);
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				
			}
		});
		btnOK.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The offset 2000 matches the years array: year item 16 with month item 0 gives
				// "2016-01".
				String year = (2000 + wv_age.getCurrentItem()) + "";
				String month = wv_age1.getCurrentItem() + 1 < 10 ? "0"
						+ (wv_age1.getCurrentItem() + 1) : "" + (wv_age1.getCurrentItem() + 1);
				String changeString = year + "-" + month;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
				try {
					long time = format.parse(changeString).getTime();
					// Same future check as in selctYearMonthToNow: the start of the chosen month
					// must not be later than now.
					if(time > System.currentTimeMillis()){
						toast.showShort("您选择的日期大于当前日期，请正确选择！");
					}else{
						popupWindow.dismiss();
						listener.setTime(year, month, "0", "0", "0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ColorDrawable dw = new ColorDrawable(- 1879048192);
		popupWindow.setBackgroundDrawable(dw);
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(500);
		llMain.setAnimation(anim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Receives the confirmed date and time from dateWheelView as 1-based numbers, for example
	 * 2024, 3, 5, 14, 30.
	 */
	public interface OnTimeChangeListener {
		public void onChange(int year, int month, int day, int hour, int minute);
	}
	
	/**
	 * Receives the entry of strs chosen in oneWheelView.
	 */
	public interface OnStrChangeListener {
		public void onChange(String str);
	}
}
