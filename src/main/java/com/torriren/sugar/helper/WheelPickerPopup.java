/*
 * Shows bottom-anchored wheel pickers inside one PopupWindow: a list of strings, date plus time,
 * time only, year-month-day, and two year-month variants. Each show method builds label arrays and
 * inflates or reuses a layout. It then binds a TextWheelAdapter to each WheelView, positions the
 * wheels from the caller's values by fixed index offsets, attaches listener objects and shows the
 * popup with a slide-up animation. The listener classes read and rewrite the package-private
 * fields popupWindow, context, selectedYear, selectedMonth, dayCount and dayItems, call fillDays
 * and dismiss the popup. selectedMonth and dayCount are static, so every instance shares them.
 */
package com.torriren.sugar.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class WheelPickerPopup {
	/**
	 * Used to inflate layouts and build adapters; the day listeners also read it to build
	 * replacement day adapters.
	 */
	Context context;
	/**
	 * Null until the first show method runs. That method creates it, later calls reuse it and swap
	 * only its content view, and every dismiss listener closes this same window.
	 */
	PopupWindow popupWindow;

	public WheelPickerPopup(Context context) {
		this.context = context;
	}

	/**
	 * initItems fills the 101 slots with labels for years 2000 to 2100, so wheel index i means
	 * year 2000 + i.
	 */
	private String[] yearItems = new String[101];
	/**
	 * Label index i is month i + 1; every month wheel relies on this offset.
	 */
	private String[] monthItems = new String[] { "1月", "2月", "3月", "4月", "5月",
			"6月", "7月", "8月", "9月", "10月", "11月", "12月" };

	/**
	 * Static, so it is shared across instances. Show methods write it from the caller's month,
	 * MonthWheelChangeListener writes wheel index + 1, and YearWheelChangeListener reads it to
	 * recompute dayCount.
	 */
	static int selectedMonth;
	/**
	 * Stays 0 until a date picker sets it; YearWheelChangeListener later stores 2000 + index here.
	 */
	int selectedYear = 0;
	/**
	 * Static length of dayItems, as returned by SugarUtils.daysInMonth for selectedYear and
	 * selectedMonth.
	 */
	static int dayCount;

	/**
	 * Replaced wholesale, never resized, by the show methods and the change listeners. fillDays
	 * needs it allocated first.
	 */
	String[] dayItems = null;
	private String[] hourItems = null;
	private String[] minuteItems = null;

	private Handler handler = new PickerHandler(this);

	/**
	 * Refills yearItems in place and allocates fresh hour and minute arrays on every call, so
	 * adapters built earlier keep the old hour and minute arrays.
	 */
	public void initItems() {
		int loopIndex = 0;
		// The inclusive bound length - 1 visits indices 0 to 100, e.g. index 24 gets the label for
		// 2024.
		while (loopIndex <= yearItems.length - 1) {
			yearItems[loopIndex] = String.valueOf(loopIndex + 2000) + "年";
			loopIndex++;
		}
		// 24 entries, "00时" to "23时": index equals hour, so no offset is applied.
		hourItems = new String[24];
		fillHours();
		minuteItems = new String[60];
		fillMinutes();
	}

	/**
	 * Index i is labelled day i + 1. Indices 0 to 8 get a leading zero ("01日" to "09日") and index
	 * 9 onward do not ("10日"). An unallocated dayItems throws NullPointerException.
	 */
	final void fillDays() {
		for (int i = 0; i < dayItems.length; i++) {
			if (i < 9) {
				dayItems[i] = "0" + String.valueOf(i + 1) + "日";
			} else {
				dayItems[i] = String.valueOf(i + 1) + "日";
			}
		}
	}

	/**
	 * Index i is labelled hour i, with a zero added below 10, e.g. index 7 becomes "07时".
	 */
	private void fillHours() {
		for (int i = 0; i < hourItems.length; i++) {
			if (i < 10) {
				hourItems[i] = "0" + String.valueOf(i) + "时";
			} else {
				hourItems[i] = String.valueOf(i) + "时";
			}
		}
	}

	/**
	 * Index i is labelled minute i; indices 0 to 8 get a leading zero, e.g. index 5 becomes "05分"
	 * and index 30 becomes "30分".
	 */
	private void fillMinutes() {
		for (int i = 0; i < minuteItems.length; i++) {
			if (i < 9) {
				minuteItems[i] = "0" + String.valueOf(i) + "分";
			} else {
				minuteItems[i] = String.valueOf(i) + "分";
			}
		}
	}

	// 背景弹出PopupWindow
	public void showStringPicker(View parent, final String[] items,
			int selectPosition, final StringPickListener callback) {
		// A new layout is inflated on every call, so the wheel, buttons and listeners are always
		// fresh views; only the PopupWindow object is reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_test_select_canci_layout, null);

		// Created only once; the size and focus settings below are applied again on every call.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		popupWindow.setContentView(view);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);

		// The caller's array is shown in order, so the wheel index is also the index into items.
		TextWheelAdapter adapter = new TextWheelAdapter(context, items);
		
		final WheelView wv2 = (WheelView) view
				.findViewById(R.id.pop_select_wv_canci);
		
		setupWheel(wv2);

		LinearLayout main = (LinearLayout) view
				.findViewById(R.id.pop_ll_main);
		final Button back = (Button) view.findViewById(R.id.pop_btn_back);
		final Button sure = (Button) view.findViewById(R.id.pop_btn_sure);

		// Three click targets: back and the wheel container only dismiss, while the confirm
		// listener gets the wheel, the callback and the same items array.
		back.setOnClickListener(new CanciBackListener(this));

		View wheelview_main = view.findViewById(R.id.wheelview_pop_select_canci_li);
		wheelview_main.setOnClickListener(new CanciOutsideListener(this));

		sure.setOnClickListener(new DayPickConfirmListener(this, wv2, callback, items));

		wv2.setViewAdapter(adapter);
		wv2.setCyclic(false);
		wv2.setVisibleItems(5);

		Logger.error("位置", selectPosition + "");
		
		// selectPosition is used directly as an index into items, so it is expected to lie in 0 to
		// items.length - 1.
		wv2.setCurrentItem(selectPosition);

		
		
		// ColorDrawable takes ARGB, so this is a partly transparent black that dims the screen
		// behind the full-size popup.
		ColorDrawable cd = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(cd);

		// The Y offset goes from 1f of the view's own height to 0f, so the main panel slides up
		// from below its resting place over 500 ms.
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(500);
		main.setAnimation(ta);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// Shown at the bottom of the parent's window; the keyboard is hidden only after the popup
		// is up.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		hideKeyboard(parent);

	}

	// 背景弹出PopupWindow
	@SuppressLint("NewApi")
	public void showDateTimePicker(View parent, int year, int month,
			int dayOfMonth, int hourOfDay, int minute, String apmOfDay,
			final DateTimePickListener callback) {
		// These shared fields must be set before daysInMonth runs and before the year and month
		// listeners read them. The month is expected as 1 to 12.
		selectedYear = year;
		selectedMonth = month;
		dayCount = SugarUtils.daysInMonth(Integer.valueOf(selectedYear),
				Integer.valueOf(selectedMonth));

		// The order matters: initItems fills the year, hour and minute arrays, and dayItems must
		// be allocated at dayCount before fillDays writes to it and adapter2 wraps it.
		initItems();// 填充年、时、分
		dayItems = new String[dayCount];
		fillDays();

		View view = LayoutInflater.from(context).inflate(
				R.layout.wb_dialog_wheelview, null);

		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		popupWindow.setContentView(view);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);

		TextWheelAdapter adapter = new TextWheelAdapter(context, yearItems);
		TextWheelAdapter adapter1 = new TextWheelAdapter(context, monthItems);
		TextWheelAdapter adapter2 = new TextWheelAdapter(context, dayItems);
		TextWheelAdapter adapter3 = new TextWheelAdapter(context, hourItems);
		TextWheelAdapter adapter4 = new TextWheelAdapter(context, minuteItems);

		// Five wheels from one layout, in the order year, month, day, hour, minute.
		final WheelView wv = (WheelView) view.findViewById(R.id.wheelview);
		final WheelView wv1 = (WheelView) view.findViewById(R.id.wheelview1);
		final WheelView wv2 = (WheelView) view.findViewById(R.id.wheelview2);
		final WheelView wv3 = (WheelView) view.findViewById(R.id.wheelview3);
		final WheelView wv4 = (WheelView) view.findViewById(R.id.wheelview4);
		
		setupWheel(wv);
		setupWheel(wv1);
		setupWheel(wv2);
		setupWheel(wv3);
		setupWheel(wv4);
		
		wv.setVisibility(View.VISIBLE);
		wv1.setVisibility(View.VISIBLE);
		wv2.setVisibility(View.VISIBLE);
		wv3.setVisibility(View.VISIBLE);
		wv4.setVisibility(View.VISIBLE);

		LinearLayout main = (LinearLayout) view
				.findViewById(R.id.wv_ll_main);
		final Button back = (Button) view.findViewById(R.id.wv_back);
		final Button sure = (Button) view.findViewById(R.id.wv_sure);

		back.setOnClickListener(new CloseDismissListener(this));

		// The confirm listener receives all five wheels plus apmOfDay and the callback.
		sure.setOnClickListener(new DateTimeConfirmListener(this, wv, wv1, wv2,
				wv3, wv4, apmOfDay, callback));

		wv.setViewAdapter(adapter);
		wv1.setViewAdapter(adapter1);
		wv2.setViewAdapter(adapter2);
		wv3.setViewAdapter(adapter3);
		wv4.setViewAdapter(adapter4);

		wv.setCyclic(false);
		wv1.setCyclic(false);
		wv2.setCyclic(false);
		wv3.setCyclic(false);
		wv4.setCyclic(false);

		wv.setVisibleItems(5);
		wv1.setVisibleItems(5);
		wv2.setVisibleItems(5);
		wv3.setVisibleItems(5);
		wv4.setVisibleItems(5);

		// Offsets match the arrays: year - 2000, month - 1, day - 1, hour and minute as is.
		wv.setCurrentItem(year - 2000);
		wv1.setCurrentItem(month - 1);
		// dayOfMonth is expected in 1 to dayCount, so the index stays inside dayItems.
		wv2.setCurrentItem(dayOfMonth - 1);
		wv3.setCurrentItem(hourOfDay);
		wv4.setCurrentItem(minute);

		// The listeners are attached only after setCurrentItem has positioned the wheels, so that
		// first positioning reaches none of them. The year and month listeners get the day wheel;
		// the minute wheel gets no listener.
		wv.addChangingListener(new YearChangedListener(this, wv2));
		wv1.addChangingListener(new MonthChangedListener(this, wv2));
		wv2.addChangingListener(new DayListRefreshListener(this));
		wv3.addChangingListener(new WheelNoOpListener(this, wv, wv1, wv2, wv3, wv4));
		
		ColorDrawable cd = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(cd);

		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(500);
		main.setAnimation(ta);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		hideKeyboard(parent);

	}

	/**
	 * Inflated once by showTimePicker and reused on later calls, so the same wheel and button
	 * views are rebound each time.
	 */
	private View wheelDialogView;

	// 背景弹出PopupWindow
	public void showTimePicker(View parent, String apmOfDay, int hourOfDay,
			int minute, final DateTimePickListener callback) {

		// This method hides the keyboard before showing, while the other show methods hide it
		// afterwards.
		hideKeyboard(parent);

		if (wheelDialogView == null) {
			wheelDialogView = LayoutInflater.from(context).inflate(
					R.layout.wb_dialog_wheelview, null);
		}
		// Width, height and focus are set only when this method creates the window. If another
		// show method created it first, that method's own MATCH_PARENT settings are already in
		// place.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
			popupWindow
					.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow
					.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
		}
		// The popup asks for no input method, so it does not raise the keyboard.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setContentView(wheelDialogView);

		final WheelView wv3 = (WheelView) wheelDialogView
				.findViewById(R.id.wheelview3);// 时
		final WheelView wv4 = (WheelView) wheelDialogView
				.findViewById(R.id.wheelview4);// 分
		
		setupWheel(wv3);
		setupWheel(wv4);
		
		wv3.setVisibility(View.VISIBLE);
		wv4.setVisibility(View.VISIBLE);

		LinearLayout wv_ll_main = (LinearLayout) wheelDialogView
				.findViewById(R.id.wv_ll_main);
		final Button wv_back = (Button) wheelDialogView
				.findViewById(R.id.wv_back);
		final Button wv_sure = (Button) wheelDialogView
				.findViewById(R.id.wv_sure);

		// setOnClickListener replaces the listener from any earlier call on the reused view, so
		// the newest callback wins.
		wv_back.setOnClickListener(new DialogBackListener(this));

		wheelDialogView.findViewById(R.id.wheelview_dialog_li).setOnClickListener(
				new DialogOutsideListener(this));

		// Only the hour and minute wheels are passed, so this path can report no date.
		wv_sure.setOnClickListener(new DialogConfirmListener(this, wv3, wv4, callback));

		ColorDrawable cd = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(cd);

		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(500);
		wv_ll_main.setAnimation(ta);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// The popup is shown before the arrays are filled and the adapters bound. The wheels are
		// therefore populated on the already visible view.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		initItems(); // 填充年、时、分
		TextWheelAdapter adapter3 = new TextWheelAdapter(context, hourItems);
		TextWheelAdapter adapter4 = new TextWheelAdapter(context, minuteItems);

		wv3.setViewAdapter(adapter3);
		wv4.setViewAdapter(adapter4);

		wv3.setCyclic(false);
		wv4.setCyclic(false);

		wv3.setVisibleItems(5);
		wv4.setVisibleItems(5);

		// The hour and minute indices equal the values, e.g. 9:05 selects index 9 and index 5.
		wv3.setCurrentItem(hourOfDay);
		wv4.setCurrentItem(minute);

	}

	/**
	 * Uses the parent's window token, so parent must be attached to a window.
	 */
	private void hideKeyboard(View parent) {
		PermissionUtils.hideSoftInput(context, parent.getWindowToken());
	}

	/**
	 * Applied to every wheel before it is shown, giving all pickers the same background and
	 * overlay drawable.
	 */
	private void setupWheel(WheelView wv) {
		wv.setWheelBackground(R.color.white);
		wv.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
	}
	
	/**
	 * Inflated once by showYearMonthDayPicker and reused on later calls.
	 */
	private View ymdView;


	// 年月日
	public void showYearMonthDayPicker(View parent, int year, int month,
			int day, final DateSelectListener callback) {
		// Stored first because the year and month listeners attached in bindYearMonthDayWheels
		// read these shared values.
		selectedYear = year;
		selectedMonth = month;
		if (ymdView == null) {
			ymdView = LayoutInflater.from(context).inflate(
					R.layout.pop_select_year_month_day, null);
		}
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
			popupWindow
					.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow
					.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
		}
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setContentView(ymdView);

		final WheelView wv_year = (WheelView) ymdView.findViewById(R.id.pop_select_ymd_wv_year);
		final WheelView wv_month = (WheelView) ymdView.findViewById(R.id.pop_select_ymd_wv_month);
		final WheelView wv_day = (WheelView) ymdView.findViewById(R.id.pop_select_ymd_wv_day);

		LinearLayout wv_ll_main = (LinearLayout) ymdView.findViewById(R.id.pop_select_ymd_ll_main);
		final TextView wv_back = (TextView) ymdView.findViewById(R.id.pop_select_ymd_btn_back);
		final TextView wv_sure = (TextView) ymdView.findViewById(R.id.pop_select_ymd_btn_sure);

		wv_back.setOnClickListener(new YmdBackListener(this));

		ymdView.findViewById(R.id.wheelview_pop_select_year_month_day_li).setOnClickListener(
				new YmdOutsideListener(this));

		wv_sure.setOnClickListener(new YmdConfirmListener(this, wv_year, wv_month, wv_day, callback));

		ColorDrawable cd = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(cd);

		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(500);
		wv_ll_main.setAnimation(ta);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		hideKeyboard(parent);

		// dayCount and dayItems are rebuilt after the popup is shown but before
		// bindYearMonthDayWheels wraps dayItems in an adapter. Reversing this order would bind a
		// null or stale array.
		dayCount = SugarUtils.daysInMonth(Integer.valueOf(selectedYear),
				Integer.valueOf(selectedMonth));
		initItems();
		dayItems = new String[dayCount];
		fillDays();

		bindYearMonthDayWheels(ymdView, year,
				month, day, wv_year, wv_month, wv_day);

	}

	/**
	 * Preconditions: initItems has run and dayItems holds dayCount labels. The year, month and day
	 * arguments map to indices year - 2000, month - 1 and day - 1.
	 */
	public void bindYearMonthDayWheels(View parent, int year, int month,
			int day, WheelView wv_year, WheelView wv_month, WheelView wv_day) {
		TextWheelAdapter adapter = new TextWheelAdapter(context, yearItems);
		TextWheelAdapter adapter1 = new TextWheelAdapter(context, monthItems);
		TextWheelAdapter adapter2 = new TextWheelAdapter(context, dayItems);

		setupWheel(wv_year);
		setupWheel(wv_month);
		setupWheel(wv_day);
		
		wv_year.setViewAdapter(adapter);
		wv_month.setViewAdapter(adapter1);
		wv_day.setViewAdapter(adapter2);

		wv_year.setCyclic(false);
		wv_month.setCyclic(false);
		wv_day.setCyclic(false);

		wv_year.setVisibleItems(5);
		wv_month.setVisibleItems(5);
		wv_day.setVisibleItems(5);

		// Example: year 2010, month 3, day 15 select indices 10, 2 and 14. YmdConfirmListener
		// reverses these offsets when confirming.
		wv_year.setCurrentItem(year - 2000);
		wv_month.setCurrentItem(month - 1);
		wv_day.setCurrentItem(day - 1);

		// Added after positioning, so setting the initial indices does not rebuild the day list.
		wv_year.addChangingListener(new YearWheelChangeListener(this, wv_day));
		wv_month.addChangingListener(new MonthWheelChangeListener(this, wv_day));
		wv_day.addChangingListener(new DayRefreshListener(this));
	}

	/**
	 * 年月
	 */
	public void showYearMonthPicker(View parent, int year, int month, final DateSelectListener callback) {
		// Only the shared fields are set here; this variant builds its own year list instead of
		// calling initItems.
		selectedYear = year;
		selectedMonth = month;
		// The years run from 2012 up to the current year. If the current year is 2012 + n,
		// valueYear has n + 1 entries, indices 0 to n.
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		int length = nowYear - 2012;
		String[] valueYear = new String[length + 1];
		for (int loopIndex = 0; loopIndex <= valueYear.length - 1; loopIndex++) {
			valueYear[loopIndex] = String.valueOf(loopIndex + 2012) + "年";
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_select_year_month, null);

		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		popupWindow.setContentView(view);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);

		final WheelView wv_year = (WheelView) view
				.findViewById(R.id.pop_select_ym_wv_year);
		final WheelView wv_month = (WheelView) view
				.findViewById(R.id.pop_select_ym_wv_month);

		// The year wheel shows valueYear, the 2012-based list, rather than the 2000-based
		// yearItems.
		TextWheelAdapter adapter = new TextWheelAdapter(context, valueYear);
		TextWheelAdapter adapter1 = new TextWheelAdapter(context, monthItems);

		setupWheel(wv_year);
		setupWheel(wv_month);
		
		wv_year.setViewAdapter(adapter);
		wv_month.setViewAdapter(adapter1);

		wv_year.setCyclic(false);
		wv_month.setCyclic(false);

		if (yearItems.length >= 5) {
			wv_year.setVisibleItems(5);
		} else {
			wv_year.setVisibleItems(yearItems.length);
		}
		wv_month.setVisibleItems(5);

		// The offset matches valueYear: year 2012 + k selects index k.
		wv_year.setCurrentItem(year - 2012);
		wv_month.setCurrentItem(month - 1);

		LinearLayout main = (LinearLayout) view
				.findViewById(R.id.pop_select_ym_ll_main);
		final Button back = (Button) view
				.findViewById(R.id.pop_select_ym_btn_back);
		final Button sure = (Button) view
				.findViewById(R.id.pop_select_ym_btn_sure);

		// The back button dismisses through DialogDismissListener, and confirm goes to a listener
		// built for the 2012-based wheel.
		back.setOnClickListener(new DialogDismissListener(this));

		sure.setOnClickListener(new PastYear2012MonthConfirmListener(this, wv_year, wv_month, callback));

		ColorDrawable cd = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(cd);

		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(500);
		main.setAnimation(ta);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		hideKeyboard(parent);
	}

	/**
	 * 年月
	 */
	public void showYearMonthPickerFrom2000(View parent, int year, int month, final DateSelectListener callback) {
		// Same layout as showYearMonthPicker, but the years come from the fixed 2000 to 2100 list.
		selectedYear = year;
		selectedMonth = month;

		// Needed so yearItems is filled before the adapter wraps it. It also rebuilds the hour and
		// minute arrays, which this picker does not show.
		initItems(); // 填充年、时、分

		View view = LayoutInflater.from(context).inflate(R.layout.pop_select_year_month, null);

		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		popupWindow.setContentView(view);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);

		final WheelView wv_year = (WheelView) view.findViewById(R.id.pop_select_ym_wv_year);
		final WheelView wv_month = (WheelView) view.findViewById(R.id.pop_select_ym_wv_month);

		TextWheelAdapter adapter = new TextWheelAdapter(context, yearItems);
		TextWheelAdapter adapter1 = new TextWheelAdapter(context, monthItems);

		setupWheel(wv_year);
		setupWheel(wv_month);
		
		wv_year.setViewAdapter(adapter);
		wv_month.setViewAdapter(adapter1);

		wv_year.setCyclic(false);
		wv_month.setCyclic(false);

		wv_year.setVisibleItems(5);
		wv_month.setVisibleItems(5);

		// Year 2000 + i selects index i, e.g. 2015 selects 15.
		wv_year.setCurrentItem(year - 2000);
		wv_month.setCurrentItem(month - 1);

		LinearLayout main = (LinearLayout) view.findViewById(R.id.pop_select_ym_ll_main);
		final Button back = (Button) view.findViewById(R.id.pop_select_ym_btn_back);
		final Button sure = (Button) view.findViewById(R.id.pop_select_ym_btn_sure);

		back.setOnClickListener(new CancelDismissListener(this));

		// The confirm listener receives both wheels and the callback; its index-to-year mapping
		// must use the same 2000 offset.
		sure.setOnClickListener(new PastYearMonthConfirmListener(this, wv_year, wv_month, callback));

		ColorDrawable cd = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(cd);

		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(500);
		main.setAnimation(ta);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		hideKeyboard(parent);

	}

	/**
	 * Gets the chosen label and its index in the items array given to showStringPicker.
	 */
	public interface StringPickListener {
		public void onStringSelected(String city, int pos);
	}

	/**
	 * The time-only picker passes 0 for year, month and day.
	 */
	public interface DateTimePickListener {
		public void onDateTimeSelected(int year, int month, int day, int hour,
				int minute);
	}

	/** StringPickListener as the blood-sugar panel writes it: callback(result, index). */
	public static abstract class StringCallback implements StringPickListener {
		public abstract void callback(String result, int index);

		@Override
		public void onStringSelected(String result, int index) {
			callback(result, index);
		}
	}

	/** StringPickListener as the sugar detail screen writes it: onStringPickData(data, position). */
	public static abstract class OnStringPickListener implements StringPickListener {
		public abstract void onStringPickData(String data, int position);

		@Override
		public void onStringSelected(String data, int position) {
			onStringPickData(data, position);
		}
	}

	/** Year-month-day picks as numbers (month 1 to 12): callback(year, month, day). */
	public static abstract class YearsMonthDayCallback implements DateSelectListener {
		public abstract void callback(int year, int month, int day);

		@Override
		public void onDateSelected(String year, String month, String day, String weekday, String dateString) {
			// The strings may carry leading zeros, e.g. "03" parses to 3. Any non-numeric value
			// makes parseInt throw NumberFormatException, and weekday and dateString are ignored.
			callback(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
		}
	}

	/** Year-month-day picks as numbers (month 1 to 12): onDayPick(year, month, day). */
	public static abstract class OnDatePickListener implements DateSelectListener {
		public abstract void onDayPick(int year, int month, int day);

		@Override
		public void onDateSelected(String year, String month, String day, String weekday, String dateString) {
			// Same conversion as YearsMonthDayCallback: "09" becomes 9, and non-numeric input
			// throws NumberFormatException.
			onDayPick(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
		}
	}

}
