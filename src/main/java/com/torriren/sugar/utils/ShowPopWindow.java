/*
 * Shows a centered year, month and day picker over an activity and, on OK, writes the date as a
 * "year-month-day" string into the TextView it was given. The two-argument constructor builds the
 * value lists that showPopWindow reads: years 2000 to 2100 and zero-padded months 01 to 12. The
 * day list is rebuilt to fit the month shown, both when the popup opens and each time the month
 * wheel settles. OK and Cancel clicks come back through View.OnClickListener, and month changes
 * come back through the picker's OnSelectListener.
 */
package com.torriren.sugar.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShowPopWindow implements ScrollerNumberPicker.OnSelectListener,View.OnClickListener{
	private Activity activity;
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();

	private ScrollerNumberPicker wv_year,wv_month,wv_day;

    private OnSelectingListener onSelectingListener;

	/**
	 * Empty until OK is pressed, then holds the confirmed date string.
	 */
	private String date;
	private PopupWindow popupWindow;
	private TextView tv;
	private Calendar calendar;

	public ShowPopWindow(){

	}

	public ShowPopWindow(Activity activity, TextView tv){
		this.activity = activity;
		this.tv = tv;
		initVariable();
	}

	protected void initVariable() {
		initYears();
		initMonths();
		// A starting list of 30 days; showPopWindow and onSelected replace it with the real month
		// length.
		initDays(30);
		date = "";
	}

	// 将年份等数据加入数组中
	private void initYears() {
		years.clear();
		for (int i = 0; i <= 100; i++) {
			// i from 0 to 100 inclusive gives 101 entries, "2000" to "2100".
			years.add((i + 2000) + "");
		}
	}

	private void initMonths() {
		months.clear();
		for (int i = 1; i < 13; i++) {
			if (i < 10) {
				// Zero-pads single digits, so month 3 becomes "03".
				months.add("0" + i);
			} else {
				months.add(i + "");
			}
		}
	}

	private void initDays(int numDay) {
		days.clear();
		for (int i = 1; i < numDay + 1; i++) {
			if (i < 10) {
				days.add("0" + i);
			} else {
				days.add(i + "");
			}
		}
	}

	public void showPopWindow() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.wheelview_year_month_day, null);
		view.setPadding(10, 0, 10, 0);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		wv_year = (ScrollerNumberPicker) view.findViewById(R.id.year);
		wv_month = (ScrollerNumberPicker) view.findViewById(R.id.month);
		wv_day = (ScrollerNumberPicker) view.findViewById(R.id.day);

		wv_year.setValues(years);
		wv_month.setValues(months);
		// Size the day list for the year and month the wheels open on (index 1 below).
		Calendar shown = Calendar.getInstance();
		shown.clear();
		// Index 1 is year "2001" and month "02", so February 2001 gives 28 days, "01" to "28".
		shown.set(Integer.parseInt(years.get(1)), Integer.parseInt(months.get(1)) - 1, 1);
		initDays(shown.getActualMaximum(Calendar.DAY_OF_MONTH));
		wv_day.setValues(days);

		wv_year.setSelection(1);
		wv_month.setSelection(1);
		wv_day.setSelection(1);

        // Only month changes rebuild the day list; changing just the year leaves the day list as
        // it was.
        wv_month.setOnSelectListener(this);

		TextView ok = (TextView) view.findViewById(R.id.ok);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

    /**
     * 选择监听
     * @param id 选择事件ID
     * @param text 选择内容
     */
    @Override
    public void onSelected(int id, String text) {
        calendar = Calendar.getInstance();
        // For example, year "2004" and month text "02" give "2004-02-1", which parses to February
        // 2004 with 29 days.
        String dateString = wv_year.getSelectedValue() + "-" + text + "-1";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = df.parse(dateString);
            calendar.setTime(date);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // 根据新的天数，更新天的数据
            this.days.clear();
            initDays(days);
            wv_day.setValues(this.days);
            // Moves the day wheel back to index 1, which is day "02".
            wv_day.setSelection(1);
            if (onSelectingListener != null) {
                onSelectingListener.selected(true);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

													/**
													 * Scrolling still in progress is ignored; only a
													 * settled selection rebuilds the days.
													 */
													@Override
													public void onScrolling(int id, String text) {
													}

	public String getDate() {
		return date;
	}

	// 相应弹出框的点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ok:
			popupWindow.dismiss();
			// Joins the three selected strings, for example "2001-02-02".
			date = wv_year.getSelectedValue() + "-" + wv_month.getSelectedValue()
					+ "-" + wv_day.getSelectedValue();
			Toast.makeText(activity, getDate(), Toast.LENGTH_SHORT).show();
			setValue(tv);
			break;
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	private void setValue(TextView v) {
		v.setText(getDate());
	}

	/**
	 * selecteding监听事件
	 */
	public interface OnSelectingListener{
		void  selected(boolean selected);
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener){
		this.onSelectingListener = onSelectingListener;
	}

}
