/*
 * Pages through weeks in an effectively endless ViewPager, each page showing seven day cells from
 * Sunday to Saturday. instantiateItem fills the shared values and dates lists for the page's week,
 * highlights the cell whose date equals the calendar's date, labels and tags each cell, and sends
 * clicks to selectDay. selectDay turns the tapped cell's tagged date into a day offset from the
 * calendar's date and passes it to the OnDaySelectedListener. Each instantiation overwrites the
 * day-cell fields and both lists, so they hold the most recently built page.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ManageOtherViewPagerAdapter extends PagerAdapter implements
		OnClickListener {

	private Context context;
	private List<String> values;
	/**
	 * Holds the date strings parallel to values: index 0 is bound to the Sunday cell through index
	 * 6 for Saturday, and each string becomes a cell's tag.
	 */
	private List<String> dates;
	private Calendar calendar;
	private String selectedDate;
	private TextView tv_sunday_item;
	private TextView tv_monday_item;
	private TextView tv_tuesday_item;
	private TextView tv_wednesday_item;
	private TextView tv_thursday_item;
	private TextView tv_friday_item;
	private TextView tv_saturday_item;

	private OnDaySelectedListener listener;

	public ManageOtherViewPagerAdapter(Context context, Calendar calendar,
			OnDaySelectedListener listener) {
		super();
		this.context = context;
		this.values = new ArrayList<String>();
		this.dates = new ArrayList<String>();
		this.calendar = calendar;
		this.listener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the pager scroll as if unbounded, and DateUtils2.weekOf maps each
		// position to a week.
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so the
		// highlight follows a changed calendar.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Every page reuses the same lists, so they are emptied before this page's week is filled
		// in, and the loop and bindDay then read indices 0 to 6.
		values.clear();
		dates.clear();
		View view = View.inflate(context,
				R.layout.activity_manager_drug_adapter_item, null);
		container.addView(view);

		tv_sunday_item = (TextView) view.findViewById(R.id.tv_sunday);
		tv_monday_item = (TextView) view.findViewById(R.id.tv_monday);
		tv_tuesday_item = (TextView) view.findViewById(R.id.tv_tuesday);
		tv_wednesday_item = (TextView) view.findViewById(R.id.tv_wednesday);
		tv_thursday_item = (TextView) view.findViewById(R.id.tv_thursday);
		tv_friday_item = (TextView) view.findViewById(R.id.tv_friday);
		tv_saturday_item = (TextView) view.findViewById(R.id.tv_saturday);

		DateUtils2.fillWeekLists(DateUtils2.weekOf(position), values, dates);
		// Builds the date unpadded as year-month-day and raises Calendar's zero-based month by
		// one, e.g. month index 2 gives 3. Only a list entry spelled the same way matches.
		String datesearch = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);

		// Only the cell whose index matches gets the green circle and white text, and the switch
		// maps index 0 to Sunday through 6 to Saturday.
		for (int i = 0; i < 7; i++) {
			if (datesearch.equals(dates.get(i))) {
				switch (i) {
				case 0:
					tv_sunday_item
							.setBackgroundResource(R.drawable.bg_shape_green_circle_normal);
					tv_sunday_item.setTextColor(Color.WHITE);
					break;

				case 1:
					tv_monday_item
							.setBackgroundResource(R.drawable.bg_shape_green_circle_normal);
					tv_monday_item.setTextColor(Color.WHITE);
					break;

				case 2:
					tv_tuesday_item
							.setBackgroundResource(R.drawable.bg_shape_green_circle_normal);
					tv_tuesday_item.setTextColor(Color.WHITE);
					break;

				case 3:
					tv_wednesday_item
							.setBackgroundResource(R.drawable.bg_shape_green_circle_normal);
					tv_wednesday_item.setTextColor(Color.WHITE);
					break;

				case 4:
					tv_thursday_item
							.setBackgroundResource(R.drawable.bg_shape_green_circle_normal);
					tv_thursday_item.setTextColor(Color.WHITE);
					break;

				case 5:
					tv_friday_item
							.setBackgroundResource(R.drawable.bg_shape_green_circle_normal);
					tv_friday_item.setTextColor(Color.WHITE);
					break;

				case 6:
					tv_saturday_item
							.setBackgroundResource(R.drawable.bg_shape_green_circle_normal);
					tv_saturday_item.setTextColor(Color.WHITE);
					break;

				default:
					break;
				}
			}

		}

		this.bindDay(tv_sunday_item, 0);
		this.bindDay(tv_monday_item, 1);
		this.bindDay(tv_tuesday_item, 2);
		this.bindDay(tv_wednesday_item, 3);
		this.bindDay(tv_thursday_item, 4);
		this.bindDay(tv_friday_item, 5);
		this.bindDay(tv_saturday_item, 6);

		tv_sunday_item.setOnClickListener(this);
		tv_monday_item.setOnClickListener(this);
		tv_tuesday_item.setOnClickListener(this);
		tv_wednesday_item.setOnClickListener(this);
		tv_thursday_item.setOnClickListener(this);
		tv_friday_item.setOnClickListener(this);
		tv_saturday_item.setOnClickListener(this);

		return view;
	}

	private void bindDay(TextView v, int pos) {
		v.setText(this.values.get(pos));
		v.setTag(this.dates.get(pos));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sunday:
			selectDay(v, 0);
			break;
		case R.id.tv_monday:
			selectDay(v, 0);
			break;
		case R.id.tv_tuesday:
			selectDay(v, 0);
			break;
		case R.id.tv_wednesday:
			selectDay(v, 0);
			break;
		case R.id.tv_thursday:
			selectDay(v, 0);
			break;
		case R.id.tv_friday:
			selectDay(v, 0);
			break;
		case R.id.tv_saturday:
			selectDay(v, 0);
			break;
		default:
			break;
		}
	}

	public void selectDay(View v, int pos) {
		// The toast shows the tapped cell's tagged date. The offset runs from the calendar
		// formatted as yyyy-MM-dd to that tag, and a null listener is skipped.
		Toast.makeText(context, v.getTag() + "", Toast.LENGTH_SHORT).show();
		selectedDate = (String) DateFormat.format("yyyy-MM-dd", calendar);
		int offset = DateUtils2
				.daysBetween(selectedDate, "" + v.getTag());
		if (listener != null)
			listener.onDaySelected(offset);
	}

	public interface OnDaySelectedListener {
		void onDaySelected(int offset);
	}
}
