/*
 * Builds all week pages once, in the constructor, from the current date, and keeps the selection
 * as a date string that the pager adapter reads when it draws each page. A tap on a day goes
 * through a per-weekday click listener that checks the selectable flag and the date range, stores
 * the date, rebuilds the pages through notifyDataSetChanged and reports the date. Every date here
 * is a string in the zero-padded yyyy-MM-dd form, which the comparisons in validateNotFuture and
 * validateNotExceedMinDate depend on.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A calendar of whole weeks (Monday to Sunday), one week a page, from WEEK_COUNT weeks ago to the
 * current week, which is shown first. Tapping a day that is neither in the future nor before the
 * first week selects it and tells the listener; while selectable is false taps do nothing.
 */
public class TimeViewPagerCalendarView extends ViewPager {
    /**
     * Twelve pages: the current week and the eleven before it, which also fixes minDate.
     */
    private static final int WEEK_COUNT = 12;
    /**
     * Weekday labels, Monday first, indexed like a Week's days.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * The fixed width and zero padding make string order the same as date order.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Shared by setSelectable and setLoaded; while false, day taps are ignored and the selection
     * stays.
     */
    boolean selectable = true;
    /**
     * Starts as today; the adapter highlights the day equal to this string and the listener
     * receives it.
     */
    String selectedDate;
    DateSelectedListener listener;
    private String today;
    /**
     * The Monday that opens the first page; dates before it fail validateNotExceedMinDate.
     */
    private String minDate;
    private WeekPagerAdapter adapter;

    public TimeViewPagerCalendarView(Context context) {
        this(context, null);
    }

    public TimeViewPagerCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        today = format.format(calendar.getTime());
        selectedDate = today;
        // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so this is the number of days since Monday:
        // Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Steps back to this week's Monday and then 11 more weeks, e.g. from a Wednesday 2 + 77 =
        // 79 days back.
        calendar.add(Calendar.DAY_OF_MONTH, -offset - 7 * (WEEK_COUNT - 1));
        minDate = format.format(calendar.getTime());
        List<Week> weeks = new ArrayList<Week>();
        // Walks forward one day at a time, so the 84 dates run Monday to Sunday without gaps
        // across month and year ends; the last page ends on this week's Sunday, which may lie
        // after today.
        for (int i = 0; i < WEEK_COUNT; i++) {
            String[] days = new String[7];
            for (int d = 0; d < 7; d++) {
                days[d] = format.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            weeks.add(new Week(days));
        }
        adapter = new WeekPagerAdapter(this, weeks);
        setAdapter(adapter);
        // Opens on the last page, the current week.
        setCurrentItem(WEEK_COUNT - 1);
    }

    /**
     * The listener hears the selected day (today) at once, so its screen loads that day on opening.
     */
    public void setListener(DateSelectedListener listener) {
        // The listener is called at once with the current selection, so it must not be null here.
        this.listener = listener;
        listener.onDateSelected(selectedDate);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Once the data of the selected day has loaded, days can be picked again.
     */
    public void setLoaded(boolean loaded) {
        // Writes the same flag as setSelectable.
        this.selectable = loaded;
    }

    boolean validateNotFuture(String date) {
        // True for today and any earlier date.
        return date.compareTo(today) <= 0;
    }

    boolean validateNotExceedMinDate(String date) {
        return date.compareTo(minDate) >= 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass builds the pages; the calendar is then as tall as its tallest week.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages get the pager's own width spec and an unspecified height, so each reports the
            // height its text needs.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // If no page exists yet, the parent's height spec is used unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface DateSelectedListener {
        void onDateSelected(String date);
    }

    /**
     * The seven dates ("yyyy-MM-dd") of one week, Monday first.
     */
    public static class Week {
        private final String[] days;

        Week(String[] days) {
            this.days = days;
        }

        public String getDay1() {
            return days[0];
        }

        public String getDay2() {
            return days[1];
        }

        public String getDay3() {
            return days[2];
        }

        public String getDay4() {
            return days[3];
        }

        public String getDay5() {
            return days[4];
        }

        public String getDay6() {
            return days[5];
        }

        public String getDay7() {
            return days[6];
        }

        /**
         * Index 0 is Monday, 6 is Sunday.
         */
        String getDay(int index) {
            return days[index];
        }
    }

    /**
     * One page per week: the weekday names over the day numbers, the selected day marked.
     */
    public static class WeekPagerAdapter extends PagerAdapter {
        final TimeViewPagerCalendarView calendarView;
        final List<Week> weeks;

        WeekPagerAdapter(TimeViewPagerCalendarView calendarView, List<Week> weeks) {
            this.calendarView = calendarView;
            this.weeks = weeks;
        }

        @Override
        public int getCount() {
            return weeks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are rebuilt on notifyDataSetChanged so a new selection shows. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.HORIZONTAL);
            Week week = weeks.get(position);
            for (int d = 0; d < 7; d++) {
                String date = week.getDay(d);
                TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setPadding(0, 12, 0, 12);
                // Characters from index 8 are the day of month; parsing drops the leading zero, so
                // "07" shows as 7.
                dayView.setText(WEEK_DAYS[d] + "\n" + Integer.parseInt(date.substring(8)));
                // The selected colouring wins over the future grey; other days get the normal text
                // colour.
                if (date.equals(calendarView.selectedDate)) {
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundColor(Color.parseColor("#2D8CF0"));
                } else if (!calendarView.validateNotFuture(date)) {
                    dayView.setTextColor(Color.parseColor("#BBBBBB"));
                } else {
                    dayView.setTextColor(Color.parseColor("#333333"));
                }
                dayView.setOnClickListener(dayClickListener(d, position));
                // Zero width with weight 1 splits the page into seven equal columns.
                page.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            container.addView(page);
            return page;
        }

        /**
         * Monday (day 0) falls to the default branch; the other six weekdays get their own
         * listener classes, each given this adapter and the page position.
         */
        private View.OnClickListener dayClickListener(int day, final int position) {
            switch (day) {
                case 1:
                    return new TabClickListener(this, position);
                case 2:
                    return new SecondTabClickListener(this, position);
                case 3:
                    return new ThirdTabClickListener(this, position);
                case 4:
                    return new FourthTabClickListener(this, position);
                case 5:
                    return new FifthTabClickListener(this, position);
                case 6:
                    return new SixthTabClickListener(this, position);
                default:
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps while loading are ignored, and days after today or before the
                            // first week are refused without feedback.
                            if (calendarView.selectable) {
                                // The date is read when tapped, from the week at this page
                                // position.
                                String date = weeks.get(position).getDay1();
                                if (calendarView.validateNotFuture(date)
                                        && calendarView.validateNotExceedMinDate(date)) {
                                    calendarView.selectedDate = date;
                                    // Rebuilds the pages so the highlight moves before the
                                    // listener is told.
                                    notifyDataSetChanged();
                                    if (calendarView.listener != null)
                                        calendarView.listener.onDateSelected(calendarView.selectedDate);
                                }
                            }
                        }
                    };
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object returned by instantiateItem, so it can be
            // removed directly.
            container.removeView((View) object);
        }
    }
}
