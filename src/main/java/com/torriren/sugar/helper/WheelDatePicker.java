/*
 * Shows a full-screen popup with three cyclic wheels for year, month and day, set to a given date,
 * and slides its main panel in from the bottom. show fills the year and day label arrays, builds
 * the popup, binds a TextWheelAdapter to each wheel, and wires the buttons and wheel-change
 * listeners, each of which receives this picker. The year wheel spans 1900 to 2099, and the day
 * list is sized from SugarUtils.daysInMonth for the starting month. selectedMonth and dayCount are
 * static, so every picker instance shares them.
 */
package com.torriren.sugar.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.WheelView;

public class WheelDatePicker {

	private PopupWindow popupWindow;

	/**
	 * Holds 200 year labels filled by fillYears, with index 0 holding startYear.
	 */
	private String[] years = new String[200];

	/**
	 * Index 0 is the first month, so a wheel position equals month minus 1.
	 */
	private String[] months = new String[] { "1月", "2月", "3月", "4月", "5月",
			"6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	/**
	 * Static, so it is shared across instances. show overwrites it on each call.
	 */
	static int selectedMonth;
	int selectedYear = 0;
	/**
	 * Static day count of the starting month. show uses it to size the days array.
	 */
	static int dayCount;
	Context context;
	String[] days = null;
	/**
	 * Slides the panel up from one full height of itself below into place. Its 300 ms duration is
	 * set in the constructor.
	 */
	private TranslateAnimation slideInAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	/**
	 * The reverse slide, from its resting place down by one full height. Its end is handled by a
	 * PanelAnimationEndListener that receives this picker.
	 */
	TranslateAnimation slideOutAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
	/**
	 * The year at wheel index 0. Labels run from here to startYear + 199, which is 1900 to 2099
	 * with the default.
	 */
	int startYear = 1900;

	public WheelDatePicker(Context context) {
		this.slideInAnimation.setDuration(300L);
		this.slideOutAnimation.setAnimationListener(new PanelAnimationEndListener(this));
		this.slideOutAnimation.setDuration(300L);
		this.context = context;
	}

	/**
	 * Writes each slot as the year followed by 年; for example, index 5 becomes "1905年".
	 */
	public void fillYears() {
		int i = 0;

		while (true) {
			if (i >= 200)
				return;
			this.years[i] = ((this.startYear + i) + "年");
			++i;
		}
	}

	/**
	 * Requires days to be allocated first, because its length bounds the loop. Days 1 to 9 are
	 * zero-padded: index 0 gives "01日", index 8 gives "09日" and index 9 gives "10日".
	 */
	final void fillDays() {
		int i = 0;
		while (true) {
			if (i >= this.days.length)
				return;
			else if (i < 9) {
				this.days[i] = ("0" + String.valueOf(i + 1) + "日");
			} else {
				this.days[i] = (String.valueOf(i + 1) + "日");
			}
			++i;
		}
	}

	/**
	 * Requires context to be an Activity, since showPopup and dismissPopup cast it. Month and day
	 * are 1-based, and the year must lie between startYear and startYear + 199 for its wheel index
	 * to fit.
	 */
	@SuppressLint({ "NewApi" })
	public void show(final View parentView, int year, int month, int day,
			final TextView dateText, final View.OnClickListener listener) {

		selectedYear = year;
		selectedMonth = month;
		// The day count comes only from the starting year and month. For example, if daysInMonth
		// returns 30, days gets 30 labels, "01日" to "30日".
		dayCount = SugarUtils
				.daysInMonth(Integer.valueOf(selectedYear).intValue(),
						Integer.valueOf(selectedMonth).intValue());
		// 填充年
		fillYears();
		this.days = new String[dayCount];
		// 填充日期
		fillDays();
		final View view = LayoutInflater.from(this.context).inflate(
				R.layout.wb_dialog_wheelview, null);
		// Any window this picker is still showing is dismissed before the field is replaced, so
		// the old window is not left on screen.
		dismissPopup();
		popupWindow = new PopupWindow(this.context);
		popupWindow.setContentView(view);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// 适配器
		TextWheelAdapter yearAdapter = new TextWheelAdapter(this.context, this.years);
		TextWheelAdapter monthAdapter = new TextWheelAdapter(this.context, this.months);
		TextWheelAdapter dayAdapter = new TextWheelAdapter(this.context, this.days);
		// 滚轮
		final WheelView yearWheel = (WheelView) view.findViewById(R.id.wheelview);
		final WheelView monthWheel = (WheelView) view.findViewById(R.id.wheelview1);
		final WheelView dayWheel = (WheelView) view.findViewById(R.id.wheelview2);
		// 设置可见
		yearWheel.setVisibility(View.VISIBLE);
		monthWheel.setVisibility(View.VISIBLE);
		dayWheel.setVisibility(View.VISIBLE);
		// 样式
		styleWheel(yearWheel);
		styleWheel(monthWheel);
		styleWheel(dayWheel);
		final LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.wv_ll_main);
		// 返回按钮
		final Button back = (Button) view.findViewById(R.id.wv_back);
		// The back button, the background view and the confirm button each get a listener that
		// also receives mainLayout.
		back.setOnClickListener(new OpenPanelClickListener(this, mainLayout));
		// 背景点击关闭
		view.findViewById(R.id.wheelview_dialog_li).setOnClickListener(new ClosePanelClickListener(this, mainLayout));

		// The confirm listener receives all three wheels, the target TextView, the panel and the
		// caller's listener.
		final Button sure = (Button) view.findViewById(R.id.wv_sure);
		// 确定按钮
		sure.setOnClickListener(new ConfirmClickListener2(this, yearWheel,monthWheel,dayWheel,dateText, mainLayout, listener));
		// 关联适配器显示
		yearWheel.setViewAdapter(yearAdapter);
		monthWheel.setViewAdapter(monthAdapter);
		dayWheel.setViewAdapter(dayAdapter);
		// Cyclic wheels wrap around, so scrolling past the last month continues at the first.
		yearWheel.setCyclic(true);
		monthWheel.setCyclic(true);
		dayWheel.setCyclic(true);
		yearWheel.setVisibleItems(5);
		monthWheel.setVisibleItems(5);
		dayWheel.setVisibleItems(5);
		// 年月日
		yearWheel.setCurrentItem(year - this.startYear);
		monthWheel.setCurrentItem(month-1);
		dayWheel.setCurrentItem(day-1);
		// 滚轮变化
		yearWheel.addChangingListener(new YearWheelListener(this, dayWheel));
		monthWheel.addChangingListener(new MonthWheelListener(this, dayWheel));
		dayWheel.addChangingListener(new DayWheelListener(this));
		//点击外部消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The panel animation starts before showPopup displays the window.
		mainLayout.startAnimation(this.slideInAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		showPopup(parentView, Gravity.BOTTOM);
	}

	/**
	 * Dismisses any showing window first, then shows the window only if the activity is not
	 * finishing and the window is not already showing. Any exception, such as a failed cast, is
	 * printed and swallowed.
	 */
	private void showPopup(View parentView, int gravity) {
		Logger.error("判断显示", "===");
		dismissPopup();
		try {
			if (!((Activity) WheelDatePicker.this.context).isFinishing() && popupWindow != null && !popupWindow.isShowing()) {
				Logger.error("显示", "===");
				popupWindow.showAtLocation(parentView, gravity, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by show and showPopup. It does nothing when no window exists, the window is not
	 * showing, or the activity is finishing, and it prints and swallows any exception.
	 */
	final void dismissPopup() {
		try {
			if (!((Activity) WheelDatePicker.this.context).isFinishing()
					&& popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives each wheel a white background and the shared foreground drawable.
	 */
	private void styleWheel(WheelView view) {
		view.setWheelBackground(R.color.white);
		view.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
	}

}
