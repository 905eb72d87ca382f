/*
 * Lists months for the home calendar. getView recycles the month header through ViewHolder but
 * rebuilds the grid of days on every call, 7 cells per row. createDayView fills one cell, and a
 * tap on a date of the shown month sends it to the handler. That date string is also compared with
 * today as text to pick the cell colour, so today must use the same zero-padded year-month-day
 * form.
 */
package com.torriren.sugar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.CalendarListBean;
import com.torriren.sugar.bean.DateEntity;

import java.util.List;

/**
 * 首页日历：每项一个月，6行7列的日期格，本月日期下方显示当天健康分；
 * 点击本月日期把所选日期（yyyy-MM-dd，键scoretime）发给handler
 */
public class CalendarAdapter extends BaseAdapter {

	private static final int COLUMNS = 7;

	private Context context;
	private List<CalendarListBean> list;
	private Handler handler;
	/**
	 * Compared as text with each cell's date, so it must use the same zero-padded form.
	 */
	private String today;

	public CalendarAdapter(Context context, List<CalendarListBean> list, Handler handler, String today) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.today = today;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_calendar_month_layout, null);
			holder.tvMonth = (TextView) convertView.findViewById(R.id.adapter_calendar_tv_month);
			holder.lvDays = (LinearLayout) convertView.findViewById(R.id.adapter_calendar_lv_days);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CalendarListBean bean = list.get(position);
		holder.tvMonth.setText(bean.getStr_Year() + "年" + bean.getStr_Month() + "月");
		// A recycled view still holds the rows of another month, so they are removed before
		// rebuilding.
		holder.lvDays.removeAllViews();
		List<DateEntity> days = bean.getmList1();
		LinearLayout row = null;
		for (int i = 0; i < days.size(); i++) {
			// A new row starts every 7 cells, so 42 cells give 6 rows and cell 8 lands in the
			// second row, second column; row is set at i = 0, so it is never null when used.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				holder.lvDays.addView(row);
			}
			// Zero width with weight 1 splits each row into 7 equal columns.
			row.addView(createDayView(days.get(i)),
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return convertView;
	}

	private View createDayView(final DateEntity date) {
		TextView dayView = (TextView) View.inflate(context, R.layout.adapter_calendar_day_layout, null);
		// Padding cells get no listener, so only dates of the shown month can be tapped.
		if (!date.isSelfMonthDate) {
			// 上月、下月补位的日期只占位
			dayView.setText("");
			return dayView;
		}
		// Zero-padding turns month 3 and day 9 into 03 and 09, so the text comparison below orders
		// dates correctly; without it day 9 would sort after day 10.
		final String dateText = date.year + "-" + (date.month < 10 ? "0" + date.month : "" + date.month)
				+ "-" + (date.day < 10 ? "0" + date.day : "" + date.day);
		String text = String.valueOf(date.day);
		// A score of 0 or less shows only the day number.
		if (date.getScore() > 0) {
			text = text + "\n" + date.getScore() + "分";
		}
		dayView.setText(text);
		// Today and future dates get their own colours, while past dates keep the layout's
		// default; each call inflates a fresh cell, so no colour carries over.
		if (dateText.equals(today)) {
			dayView.setTextColor(context.getResources().getColor(R.color.tabtext_color));
		} else if (dateText.compareTo(today) > 0) {
			dayView.setTextColor(context.getResources().getColor(R.color.calendar_future_day));
		}
		dayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message carries only the date under the key scoretime, and its what stays at
				// the default 0.
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("scoretime", dateText);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		return dayView;
	}

	static class ViewHolder {
		TextView tvMonth;
		LinearLayout lvDays;
	}
}
