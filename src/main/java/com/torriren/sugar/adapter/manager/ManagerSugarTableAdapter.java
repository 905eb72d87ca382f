/*
 * Fills a list of day rows, each showing the day of month and eight blood sugar readings taken
 * from a ManagerSugarTableDayBean. getView recycles rows through a TableDayHolder tag, parses the
 * day's date into a Calendar, writes each reading with a color picked by setBloodSugarColor, and
 * marks the first and last day of a month with a month label and by switching between the blue and
 * gray views. getItem and getItemId return placeholders, so callers must read days directly.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.ManagerSugarTableDayBean;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ManagerSugarTableAdapter extends BaseAdapter{
	/**
	 * Held as passed in; getCount treats null as zero rows, but getView indexes it directly.
	 */
	private List<ManagerSugarTableDayBean> days;
	private Context context;

	public ManagerSugarTableAdapter(Context context,List<ManagerSugarTableDayBean> days) {
		this.context = context;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days != null ? days.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TableDayHolder holder = null;
		// A new row is inflated and its views looked up once; later binds reuse them through the
		// tag set below.
		if (convertView == null) {
			holder = new TableDayHolder();
			convertView = View.inflate(context, R.layout.adapter_manager_sugar_table_item_layout, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.lv);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.emptyText = (TextView) convertView.findViewById(R.id.tv_empty);
			holder.lingchenText = (TextView) convertView.findViewById(R.id.tv_lingchen);
			holder.afterBreakfastText = (TextView) convertView.findViewById(R.id.tv_after_breakfast);
			holder.beforeLunchText = (TextView) convertView.findViewById(R.id.tv_before_lunch);
			holder.afterLunchText = (TextView) convertView.findViewById(R.id.tv_after_lunch);
			holder.beforeDinnerText = (TextView) convertView.findViewById(R.id.tv_before_dinner);
			holder.afterDinnerText = (TextView) convertView.findViewById(R.id.tv_after_dinner);
			holder.beforeSleepText = (TextView) convertView.findViewById(R.id.tv_before_sleep);
			// Layout text colors, in the same order as day.getList(): 0 lingchen ... 7 beforeSleep.
			holder.defaultColors = new ColorStateList[] { holder.lingchenText.getTextColors(),
					holder.emptyText.getTextColors(), holder.afterBreakfastText.getTextColors(),
					holder.beforeLunchText.getTextColors(), holder.afterLunchText.getTextColors(),
					holder.beforeDinnerText.getTextColors(), holder.afterDinnerText.getTextColors(),
					holder.beforeSleepText.getTextColors() };
			holder.monthGapBottomImage = (ImageView) convertView.findViewById(R.id.iv_month_gap_bottom);
			holder.monthGapTopText = (TextView) convertView.findViewById(R.id.tv_month_gap_top);
			holder.grayView = convertView.findViewById(R.id.view_gray_color);
			holder.blueView = convertView.findViewById(R.id.view_blue_color);

			convertView.setTag(holder);
		}else{
			holder = (TableDayHolder) convertView.getTag();
		}
		//取数据
		ManagerSugarTableDayBean day = days.get(position);	
		// Each day's list must hold at least eight entries in this fixed slot order, or get throws
		// IndexOutOfBoundsException.
		ManagerSugarGalleryBean lingchen = day.getList().get(0);
		ManagerSugarGalleryBean empty = day.getList().get(1);
		ManagerSugarGalleryBean afterBreakfast = day.getList().get(2);
		ManagerSugarGalleryBean beforeLunch = day.getList().get(3);
		ManagerSugarGalleryBean afterLunch = day.getList().get(4);
		ManagerSugarGalleryBean beforeDinner = day.getList().get(5);
		ManagerSugarGalleryBean afterDinner = day.getList().get(6);
		ManagerSugarGalleryBean beforeSleep = day.getList().get(7);
		// If the date fails to parse, the exception is only printed and c keeps the current time,
		// so the row shows today's day of month.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			c.setTime(df.parse(day.getDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Row height is a ninth of the screen width, for example 120 for a width of 1080, so rows
		// scale with the device.
		DisplayUtil.setViewHeight(DisplayUtil.getScreenWidth(context)/9,holder.container);
		holder.dateText.setText(c.get(Calendar.DAY_OF_MONTH) +"");//设置时间 如18

		// A value of 0.0 means no reading and is shown blank. A shown value first gets back the
		// layout's text color, so a recycled row keeps no color from before.
		if (empty.getValue() == 0.0) {
			holder.emptyText.setText("");
		} else {
			holder.emptyText.setTextColor(holder.defaultColors[1]);
			holder.emptyText.setText(empty.getValue() +"");
			setBloodSugarColor(empty.getBloodSugarLevel(), holder.emptyText);
		}

		if (lingchen.getValue() == 0.0) {
			holder.lingchenText.setText("");
		} else {
			holder.lingchenText.setTextColor(holder.defaultColors[0]);
			holder.lingchenText.setText(lingchen.getValue() +"");
			setBloodSugarColor(lingchen.getBloodSugarLevel(), holder.lingchenText);
		}

		if (afterBreakfast.getValue() == 0.0) {
			holder.afterBreakfastText.setText("");
		} else {
			holder.afterBreakfastText.setTextColor(holder.defaultColors[2]);
			holder.afterBreakfastText.setText(afterBreakfast.getValue() +"");
			setBloodSugarColor(afterBreakfast.getBloodSugarLevel(), holder.afterBreakfastText);
		}

		if (beforeLunch.getValue() == 0.0) {
			holder.beforeLunchText.setText("");
		} else {
			holder.beforeLunchText.setTextColor(holder.defaultColors[3]);
			holder.beforeLunchText.setText(beforeLunch.getValue() +"");
			setBloodSugarColor(beforeLunch.getBloodSugarLevel(), holder.beforeLunchText);
		}

		if (afterLunch.getValue() == 0.0) {
			holder.afterLunchText.setText("");
		} else {
			holder.afterLunchText.setTextColor(holder.defaultColors[4]);
			holder.afterLunchText.setText(afterLunch.getValue() +"");
			setBloodSugarColor(afterLunch.getBloodSugarLevel(), holder.afterLunchText);
		}

		if (beforeDinner.getValue() == 0.0) {
			holder.beforeDinnerText.setText("");
		} else {
			holder.beforeDinnerText.setTextColor(holder.defaultColors[5]);
			holder.beforeDinnerText.setText(beforeDinner.getValue() +"");
			setBloodSugarColor(beforeDinner.getBloodSugarLevel(), holder.beforeDinnerText);
		}

		if (afterDinner.getValue() == 0.0) {
			holder.afterDinnerText.setText("");
		} else {
			holder.afterDinnerText.setTextColor(holder.defaultColors[6]);
			holder.afterDinnerText.setText(afterDinner.getValue() +"");
			setBloodSugarColor(afterDinner.getBloodSugarLevel(), holder.afterDinnerText);
		}

		if (beforeSleep.getValue() == 0.0) {
			holder.beforeSleepText.setText("");
		} else {
			holder.beforeSleepText.setTextColor(holder.defaultColors[7]);
			holder.beforeSleepText.setText(beforeSleep.getValue() +"");
			setBloodSugarColor(beforeSleep.getBloodSugarLevel(), holder.beforeSleepText);
		}

		// Comparing as strings is the same as testing the day number for 1; on the first of a
		// month the label shows the month, which Calendar counts from 0, so January gives 0+1 and
		// the text 1月.
		if ("1".equals(c.get(Calendar.DAY_OF_MONTH)+"")) {
			holder.monthGapTopText.setVisibility(View.VISIBLE);
			holder.monthGapTopText.setText(c.get(Calendar.MONTH)+1+"月");

			// Both branches set gray visible and blue hidden; the last-day check below runs after
			// and has the final say on these two views.
			holder.blueView.setVisibility(View.GONE);
			holder.grayView.setVisibility(View.VISIBLE);
		}else{
			holder.monthGapTopText.setVisibility(View.GONE);
			holder.blueView.setVisibility(View.GONE);
			holder.grayView.setVisibility(View.VISIBLE);
		}

		// getActualMaximum gives the length of the parsed month, such as 28, 29, 30 or 31, so the
		// last-day test holds for each month and leap year.
		int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// On the last day blue replaces gray; every other day keeps gray, and the bottom gap image
		// ends hidden either way.
		if ((lastDay+"").equals(c.get(Calendar.DAY_OF_MONTH)+"")) {
			holder.monthGapBottomImage.setVisibility(View.GONE);
			holder.blueView.setVisibility(View.VISIBLE);
			holder.grayView.setVisibility(View.GONE);
		}else{
			holder.monthGapBottomImage.setVisibility(View.GONE);
			holder.blueView.setVisibility(View.GONE);
			holder.grayView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 根据compareTo 设置血糖显示的颜色
	 */
	public void setBloodSugarColor(int compareTo, TextView textView) {
		switch (compareTo) {
		case 0:
			textView.setTextColor(Color.rgb(138, 192, 243));
			break;
		case 3:
			textView.setTextColor(Color.rgb(250, 195, 6));
			break;
		case 4:
			textView.setTextColor(Color.rgb(229, 78, 121));
			break;
		}
	}

	/**
	 * Caches one row's views and the layout's original text colors; it is stored as the row's tag
	 * and reused when the row is recycled.
	 */
	static class TableDayHolder {
		LinearLayout container;
		TextView dateText;
		TextView emptyText;
		TextView lingchenText;
		TextView afterBreakfastText;
		TextView beforeLunchText;
		TextView afterLunchText;
		TextView beforeDinnerText;
		TextView afterDinnerText;
		TextView beforeSleepText;
		ImageView monthGapBottomImage;
		TextView monthGapTopText;
		/**
		 * Indexed in day.getList() slot order, not in field order: index 0 is lingchenText and 1
		 * is emptyText.
		 */
		ColorStateList[] defaultColors;

		View grayView;
		View blueView;
	}
}
