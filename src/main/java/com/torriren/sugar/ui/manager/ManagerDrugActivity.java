/*
 * Shows one day's drug reminders for a date held in drugCalendar, with a week-strip ViewPager
 * above and a swipeable content layout below. A swipe on the content moves the date by one day,
 * and a page change on the ViewPager moves it by a week. Either way the date label is reset and
 * fillDataToFragment rebuilds a DrugFragment from the database rows for that date. jumpStart holds
 * the date just before a day swipe crosses a week edge, so that the page change this causes in
 * calendarChangePager is not treated in onPageSelected as a week jump. setViews looks up views, so
 * it must run after setContentView.
 */
package com.torriren.sugar.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManageDrugViewPagerAdapter;
import com.torriren.sugar.bean.managemedicine.ManagerDrugRemindBean;
import com.torriren.sugar.db.DrugRemindDBHelper;
import com.torriren.sugar.db.RemindAlarmDBHelper;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.ViewUtils;
import com.torriren.sugar.view.otherview.ManagerDrugLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 药物管理的主界面
 */
public class ManagerDrugActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, View.OnTouchListener {
	private ViewPager vp;
	private LinearLayout ll_vp;
	private TextView tv_time;
	private TextView tv_record_drug;
	private TextView tv_add_record_drug;
	private ManagerDrugLinearLayout ll_drug;
	private ManageDrugViewPagerAdapter msvpAdapter;

	/**
	 * Set to the current time in setViews and never moved here; it supplies the first label and is
	 * passed to the adapter along with drugCalendar.
	 */
	private Calendar calendar;

	private DrugRemindDBHelper dbHelper;
	private RemindAlarmDBHelper alarmDBHelper;
	private List<ManagerDrugRemindBean> drugList;
	private FragmentManager fragmentManager;

	/**
	 * Day of week of drugCalendar after the last change; onTouch compares it with the new value to
	 * spot a Saturday–Sunday crossing.
	 */
	private int currentWeekDay;

	/** 跳转页面的开始时间 */
	private String jumpStart;
	/**
	 * Page index when a drag began; onPageSelected turns the page difference into a seven-day step
	 * from it.
	 */
	private int prePosition;

	/**
	 * 用于查询该时间下的所有数据
	 */
	private Calendar drugCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_drug_layout);
		jumpStart = "";
		drugList = new ArrayList<ManagerDrugRemindBean>();
		setViews();
	}

	@Override
	protected void initVariable() {
		dbHelper = new DrugRemindDBHelper(this);
		alarmDBHelper = new RemindAlarmDBHelper(this);
	}

	@Override
	protected void setTitleViews() {

	}

	/**
	 * 获得某天的用药数据
	 */
	public ArrayList<ManagerDrugRemindBean> getFragmentData(Calendar calendar) {
		// The query key is the zero-padded year-month-day string built by calendarToString.
		return dbHelper.queryAllDrugRemindByDate(calendarToString(calendar));
	}

	/**
	 * 将calendar转成数据库中通用的字符串
	 */
	public String calendarToString(Calendar calendar) {
		// MONTH is zero-based, hence the +1; e.g. March 5th gives m = 3 and d = 5, padded to "03"
		// and "05".
		String year = calendar.get(Calendar.YEAR) + "";
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DATE);
		String month = m + "";
		String day = d + "";
		if (m < 10) {
			month = "0" + m;
		}

		if (d < 10) {
			day = "0" + d;
		}
		return year + "-" + month + "-" + day;
	}

	/**
	 * 设置跳转页面
	 * 
	 * @param num -1:向右跳 0：自动 1：向左跳
	 */
	public void setDrugFragment(int num) {
		// num is added in days; zero and positive values both use the left-entry animation.
		drugCalendar.add(Calendar.DATE, num);
		currentWeekDay = drugCalendar.get(Calendar.DAY_OF_WEEK);
		setTvTime(drugCalendar);
		// 往左滑动
		if (num > 0) {
			fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
		} else if (num < 0) {// 往右滑动
			fillDataToFragment(drugCalendar, R.anim.view_transition_in_right);
		} else { // 自动
			fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
		}
	}

	private void fillDataToFragment(Calendar calendar, int animid) {
		// Replaces whatever sits in fl_drug with a new fragment for the reloaded rows;
		// notifyDataSetChanged lets the week strip redraw for the new date.
		drugList.clear();
		drugList = getFragmentData(drugCalendar);
		DrugFragment f = new DrugFragment(calendarToString(calendar), drugList);
		fragmentManager.beginTransaction().replace(R.id.fl_drug, f).commit();
		Animation anim = AnimationUtils.loadAnimation(this, animid);
		ll_drug.startAnimation(anim);
		msvpAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setViews() {
		fragmentManager = getSupportFragmentManager();
		calendar = Calendar.getInstance();
		drugCalendar = Calendar.getInstance();
		prePosition = 0;
		vp = (ViewPager) findViewById(R.id.vp);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_record_drug = (TextView) findViewById(R.id.tv_record_drug);
		tv_add_record_drug = (TextView) findViewById(R.id.tv_add_record_drug);
		ll_drug = (ManagerDrugLinearLayout) findViewById(R.id.ll_drug);
		ll_vp = (LinearLayout) findViewById(R.id.ll_vp);

		// ViewPager容器的高度为屏幕宽度的七分之一
		int height = ViewUtils.getScreenWidth(this) / 7;
		ViewUtils.setViewHeight(height, ll_vp);

		tv_record_drug.setOnClickListener(this);
		tv_add_record_drug.setOnClickListener(this);
		setTvTime(calendar);
		currentWeekDay = drugCalendar.get(Calendar.DAY_OF_WEEK);
		msvpAdapter = new ManageDrugViewPagerAdapter(this, calendar,
				drugCalendar);
		vp.setAdapter(msvpAdapter);
		// Starting at page 1000 leaves room to page backward as well as forward; dates follow
		// differences between page indexes, not the indexes themselves.
		vp.setCurrentItem(1000, true);
		vp.setOnPageChangeListener(this);

		fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
		ll_drug.setOnTouchListener(this);
	}

	/**
	 * 点击跳转天，实现vp 预计效果
	 * 
	 * @param direction -1:向前滚动 1：向后滚动
	 */
	public void calendarChangePager(int direction) {

		// 加一天或者减一天，相当于记录同一天的下面的vp或者上面的vp
		drugCalendar.add(Calendar.DATE, -direction);
		// drugCalendar has already been moved by onTouch, so stepping back by direction and then
		// forward again stores the previous day in jumpStart and leaves drugCalendar unchanged.
		jumpStart = calendarToString(drugCalendar);
		drugCalendar.add(Calendar.DATE, direction);
		// Changing the page calls onPageSelected; if CalendarUtil.getGapCount reports -1 or 1
		// between jumpStart and the current date, only jumpStart is reset and no extra week is
		// added.
		vp.setCurrentItem(vp.getCurrentItem() + direction, true);

	}

	/**
	 * 设置日期
	 */
	public void setTvTime(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		String tv_time_week = "";
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// Values 1 to 7 follow Calendar's SUNDAY to SATURDAY constants.
		switch (week) {
		case 1:
			tv_time_week = "星期日";
			break;
		case 2:
			tv_time_week = "星期一";
			break;
		case 3:
			tv_time_week = "星期二";
			break;
		case 4:
			tv_time_week = "星期三";
			break;
		case 5:
			tv_time_week = "星期四";
			break;
		case 6:
			tv_time_week = "星期五";
			break;
		case 7:
			tv_time_week = "星期六";
			break;
		default:
			break;
		}
		// Unlike calendarToString, month and day are not zero-padded here.
		tv_time.setText(year + "年" + month + "月" + day + "日 " + "  "
				+ tv_time_week);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.tv_record_drug:
			Toast.makeText(this, "用药记录/清空数据库", Toast.LENGTH_SHORT).show();
			// This button clears both helpers' stores rather than opening a record screen.
			dbHelper.clearDB();
			alarmDBHelper.clearDB();
			break;
		case R.id.tv_add_record_drug:
			Toast.makeText(this, "添加用药记录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this,
					ManagerDrugRemindHomeActivity.class);
			intent.putExtra("from", "fuyao");
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
			// The page at drag start is the base for the week offset in onPageSelected.
			prePosition = vp.getCurrentItem();
			System.out.println("prePosition:::" + prePosition);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// A ViewPager drag from page 1000 to 1001 gives num = (1001 - 1000) * 7 = 7, so the date
		// moves a week forward with the left animation; a drag back gives -7.
		String endDate = calendarToString(drugCalendar);
		int jumpNum = CalendarUtil.getGapCount(jumpStart, endDate);
		System.out.println("相差的天数" + jumpNum);
		if (jumpNum == -1 || jumpNum == 1) {
			jumpStart = calendarToString(drugCalendar);
		} else {
			// 每翻一页，日期前后移动一周
			int num = (arg0 - prePosition) * 7;
			drugCalendar.add(Calendar.DATE, num);
			setTvTime(drugCalendar);
			if (arg0 > prePosition) {
				fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
			} else {
				fillDataToFragment(drugCalendar,
						R.anim.view_transition_in_right);
			}

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			System.out.println("up::::::::");
			// A negative distance moves forward one day; zero or positive moves back one day.
			double distanceX = ll_drug.getMoveX();
			System.out.println("distanceX:::::" + distanceX);
			if (distanceX < 0) {
				System.out.println("往左滑动，看下一天");
				drugCalendar.add(Calendar.DATE, 1);
				setTvTime(drugCalendar);
				fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
			} else {
				System.out.println("往右滑动，看上一天");
				drugCalendar.add(Calendar.DATE, -1);
				setTvTime(drugCalendar);
				fillDataToFragment(drugCalendar,
						R.anim.view_transition_in_right);
			}

			int tempWeekDay = drugCalendar.get(Calendar.DAY_OF_WEEK);
			jumpStart = calendarToString(drugCalendar);
			// Moving Saturday to Sunday steps the week strip forward one page, and Sunday to
			// Saturday steps it back; other moves stay within the shown week.
			if (currentWeekDay == Calendar.SATURDAY) {
				if (tempWeekDay == Calendar.SUNDAY) {
					calendarChangePager(1);
					System.out.println("往左滑动一页往左滑动一页往左滑动一页往左滑动一页"); 
				}
				
			} else if (currentWeekDay == Calendar.SUNDAY) {
				if (tempWeekDay == Calendar.SATURDAY) {
					calendarChangePager(-1);
					System.out.println("往右滑动一页往右滑动一页往右滑动一页");
				}
			}
			currentWeekDay = tempWeekDay;

			break;

		default:
			break;
		}
		// Returning true consumes every event, including ACTION_DOWN, so the later ACTION_UP keeps
		// being delivered to this listener.
		return true;
	}

}
