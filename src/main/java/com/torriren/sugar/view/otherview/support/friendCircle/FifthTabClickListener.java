/*
 * Click handler for one day cell of a week row in the calendar pager. It selects the date from
 * getDay6 of the week at this position.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;

class FifthTabClickListener implements View.OnClickListener {
	FifthTabClickListener(final TimeViewPagerCalendarView.WeekPagerAdapter adapter_,
			final int position_) {
		adapter = adapter_;
		position = position_;
	}

	final TimeViewPagerCalendarView.WeekPagerAdapter adapter;
	final int position;

	@Override
	public void onClick(final View v) {
		// Clicks are ignored while the calendar view is not selectable.
		if (adapter.calendarView.selectable) {
			String date = adapter.weeks.get(position).getDay6();
			// A future date, or one before the minimum date, is ignored. Otherwise the adapter
			// redraws to mark the new selection and any listener gets the date.
			if (adapter.calendarView.validateNotFuture(date)
					&& adapter.calendarView.validateNotExceedMinDate(date)) {
				adapter.calendarView.selectedDate = date;
				adapter.notifyDataSetChanged();
				if (adapter.calendarView.listener != null)
					adapter.calendarView.listener.onDateSelected(adapter.calendarView.selectedDate);
			}
		}
	}
}
