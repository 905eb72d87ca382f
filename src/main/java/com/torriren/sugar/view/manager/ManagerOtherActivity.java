/*
 * Shows one day's drink, sleep, smoking and medication records, under a date label and a week
 * strip held in a ViewPager. The day lives in currentCalendar. It moves by horizontal swipes on
 * drugLayout (onTouch), by whole weeks when the pager itself is swiped (onPageSelected), or
 * through shiftDay. Each path updates the label, records a transition direction and reloads
 * through setTransitionAndReload and initViews. initViews asks ApiClient for non-guest users with
 * network and otherwise builds the data from the local DAOs; showFragment then puts the result
 * into fl_drug. lastDateText and scrollPage keep a day swipe across a week boundary from also
 * counting as a week jump.
 */
package com.torriren.sugar.view.manager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManageOtherViewPagerAdapter;
import com.torriren.sugar.bean.manager.ManagerDrinkBean;
import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.bean.manager.SleepRecordBean;
import com.torriren.sugar.bean.manager.SmokeRecordBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.DrinkRecordDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.TakeMedicineRecordDao;
import com.torriren.sugar.view.otherview.ManagerDrugLinearLayout;

import java.util.Calendar;

public class ManagerOtherActivity extends BaseActivityNoTitle implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {
	Calendar currentCalendar;
	private Calendar todayCalendar;
	private ViewPager viewPager;
	private TextView dateText;
	private LinearLayout pagerContainer;
	private ManageOtherViewPagerAdapter pagerAdapter;
	private ManagerDrugLinearLayout drugLayout;
	/**
	 * A date string in formatDate's form; onPageSelected compares it with the current day to tell
	 * a scrollPage move from a user week swipe.
	 */
	private String lastDateText;
	private FragmentManager fragmentManager;
	/**
	 * Calendar.DAY_OF_WEEK of the previously shown day, 1 for Sunday to 7 for Saturday; onTouch
	 * compares it with the new day to detect a week boundary.
	 */
	private int lastWeekday;
	/**
	 * Pager page at the moment the last drag began; onPageSelected multiplies the page difference
	 * by 7.
	 */
	private int prePosition;
	/**
	 * 1 after a forward or same-day move, 2 after a backward one. It is 0 until the first
	 * setTransitionAndReload, and showFragment shows nothing while it is 0.
	 */
	private int transitionDirection;
	private DrinkRecordDao drinkRecordDao;
	private SleepRecordDao sleepRecordDao;
	private TakeMedicineRecordDao medicineRecordDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_manager_other_layout);
		// 上一次拨动的日期描述   
		lastDateText = "";
		// goNext reads todayCalendar and currentCalendar, which initViewsAndListeners creates, so
		// that method must already have run.
		goNext();
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		new Handler().postDelayed(new OtherActivityTask(this), 500);
	}

	final void requestPermissions() {
		PermissionUtils.requestPermissions(this, new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, 1);
		
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViewsAndListeners.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void initViewsAndListeners() {
		drinkRecordDao = DrinkRecordDao.getInstance(activity);
		sleepRecordDao = SleepRecordDao.getInstance(activity);
		medicineRecordDao = TakeMedicineRecordDao.getInstance(activity);
		fragmentManager = getSupportFragmentManager();
		todayCalendar = Calendar.getInstance();
		currentCalendar = Calendar.getInstance();
		prePosition = 0;
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("refresh_medicine_record");
		registerReceiver(refreshReceiver, iFilter);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void goNext() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		dateText = (TextView) findViewById(R.id.tv_time);
		drugLayout = (ManagerDrugLinearLayout) findViewById(R.id.ll_drug);
		pagerContainer = (LinearLayout) findViewById(R.id.ll_vp);
		// The strip's height is one seventh of the screen width, one square cell per weekday; a
		// 1080 px wide screen gives 154 px after integer division.
		int width =  DisplayUtil.getScreenWidth(this)/7;
		DisplayUtil.setViewHeight(width, pagerContainer);
		updateDateLabel(todayCalendar);
		lastWeekday = currentCalendar.get(Calendar.DAY_OF_WEEK);
		pagerAdapter = new ManageOtherViewPagerAdapter(activity,currentCalendar,new OtherPagerListener(this));
		viewPager.setAdapter(pagerAdapter);
		// Starting at page 1000 leaves room to swipe back to earlier weeks.
		viewPager.setCurrentItem(1000, true);
		viewPager.setOnPageChangeListener(this);
		// This first call sets transitionDirection to 1 and loads today's data.
		setTransitionAndReload(currentCalendar,R.anim.view_transition_in_left);
		pagerAdapter.notifyDataSetChanged();
		drugLayout.setOnTouchListener(this);
	}

	/**
	 * Builds yyyy-MM-dd with a two-digit month and day. Calendar.MONTH is zero-based, so index 2
	 * becomes 3 and is padded to 03; day 7 becomes 07.
	 */
	public String formatDate(Calendar calendar) {
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DATE);
		String year = y + "";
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
	 * Moves currentCalendar by dayn days and reloads. Positive and zero counts use the forward
	 * transition, negative counts the backward one. lastWeekday is updated here too, so a later
	 * onTouch compares against the new day.
	 */
	final void shiftDay(int dayn) {
		currentCalendar.add(Calendar.DAY_OF_MONTH, dayn);
		lastWeekday = currentCalendar.get(Calendar.DAY_OF_WEEK);
		updateDateLabel(currentCalendar);
		if (dayn > 0) {
			setTransitionAndReload(currentCalendar,R.anim.view_transition_in_left);
		}else if (dayn < 0) {
			setTransitionAndReload(currentCalendar,R.anim.view_transition_in_right);
		}else{
			setTransitionAndReload(currentCalendar,R.anim.view_transition_in_left);
		}
		pagerAdapter.notifyDataSetChanged();
	}
	/**
	 * The calendar argument is not read; initViews always loads currentCalendar. A transition id
	 * other than the two slide animations neither sets the direction nor reloads.
	 */
	private void setTransitionAndReload(Calendar calendar, int transition) {
		if (transition == R.anim.view_transition_in_left) {
			transitionDirection = 1;
			initViews();	
		}else if (transition == R.anim.view_transition_in_right) {
			transitionDirection = 2;
			initViews();

		}
		
	}
	/**
	 *viewpage滑动周 
	 * @param page
	 */
	public void scrollPage(int page) {
		// currentCalendar is stepped back by page days only long enough to store that day in
		// lastDateText, then restored before the pager moves. For page 1 or -1, onPageSelected
		// then sees a one-day difference and leaves the calendar alone, because onTouch has
		// already moved it.
		currentCalendar.add(Calendar.DAY_OF_MONTH, -page);
		lastDateText = formatDate(currentCalendar);
		currentCalendar.add(Calendar.DAY_OF_MONTH, page);
		viewPager.setCurrentItem(viewPager.getCurrentItem() + page, true);
	}

	/**
	 * 更新现有页面显示
	 * 
	 * @param calendar
	 */
	public void updateDateLabel(Calendar calendar) {
		// MONTH is zero-based, hence the +1, as in formatDate.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);

		String dayString = "";
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		switch (dayOfWeek) {
		case Calendar.SUNDAY:
			dayString = "星期日";
			break;
		case Calendar.MONDAY:
			dayString = "星期一";
			break;
		case Calendar.TUESDAY:
			dayString = "星期二";
			break;
		case Calendar.WEDNESDAY:
			dayString = "星期三";
			break;
		case Calendar.THURSDAY:
			dayString = "星期四";
			break;
		case Calendar.FRIDAY:
			dayString = "星期五";
			break;
		case Calendar.SATURDAY:
			dayString = "星期六";
			break;
		}
		dateText.setText(year + "年" + month + "月" + date + "日   " + dayString);
	}

	@Override
	protected void onNetRetry() {

	}

	@Override
	protected void onClickId(int resId) {
		switch (resId) {
		case R.id.activity_net_error_tv_error:// 点击重新试试
			hideNetError();
			initViews();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Remembering the page when a drag starts lets onPageSelected count how many weeks a user
		// swipe crossed.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			prePosition = viewPager.getCurrentItem();
			System.out.println("prePosition:::" + prePosition);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// This local string shadows the dateText TextView field. A difference of exactly one day,
		// in either direction, means scrollPage caused the page change, so only lastDateText
		// advances. Any other difference is a user swipe, and the day moves 7 days per page
		// crossed. For example, going from page 1000 to 1002 moves 14 days forward.
		String dateText = formatDate(currentCalendar);
		int diff = DateUtils2.daysBetween(lastDateText, dateText);
		System.out.println("相差的天数" + diff);
		// 只滑动相邻天，不处理
		if (diff == -1 || diff == 1) {
			lastDateText = formatDate(currentCalendar);
		} else {
			// Adding whole weeks keeps the weekday, so lastWeekday stays correct without an
			// update.
			currentCalendar.add(Calendar.DAY_OF_MONTH, 7 * (position - prePosition));
			updateDateLabel(currentCalendar);
			if (position > prePosition) {
				setTransitionAndReload(currentCalendar,R.anim.view_transition_in_left);

			} else {
				setTransitionAndReload(currentCalendar,R.anim.view_transition_in_right);
			}
		}
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * On release, takes the horizontal travel from drugLayout's offset, falling back to the
	 * release point minus drugLayout.downX when the offset is 0. Negative travel, a left swipe,
	 * shows the next day; zero or positive travel shows the previous one. Returning true consumes
	 * every touch event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("up::::::::" + event.getX());
			double distanceX;
			distanceX = drugLayout.getOffset();
			if (distanceX == 0) {
				distanceX = event.getX() - drugLayout.downX;
			}
			System.out.println("distanceX:::::" + distanceX);
			if (distanceX < 0) {
				System.out.println("往左滑动，看下一天");
				currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
				updateDateLabel(currentCalendar);
				setTransitionAndReload(currentCalendar,R.anim.view_transition_in_left);

			} else {
				System.out.println("往右滑动，看上一天");
				currentCalendar.add(Calendar.DAY_OF_MONTH, -1);
				updateDateLabel(currentCalendar);
				setTransitionAndReload(currentCalendar,R.anim.view_transition_in_right);
			}
			int dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
			// A step from Saturday (7) to Sunday (1) enters the next week and scrolls the strip
			// forward one page; Sunday to Saturday scrolls it back. Steps within a week leave the
			// pager where it is.
			if (lastWeekday == 7) {
				if (dayOfWeek == 1) {
					scrollPage(1);
					System.out.println("往左滑动一页往左滑动一页往左滑动一页往左滑动一页");

				}
			} else if (lastWeekday == 1) {
				if (dayOfWeek == 7) {
					scrollPage(-1);
					System.out.println("往右滑动一页往右滑动一页往右滑动一页");

				}
			}
			pagerAdapter.notifyDataSetChanged();
			lastWeekday = dayOfWeek;
			break;
		}
		return true;
	}

	/**
	 * Guests always read local records. Other users fetch currentCalendar's date from ApiClient
	 * when the network is up, with OtherDataCallback receiving the answer, and fall back to local
	 * records when it is down.
	 */
	final void initViews() {
		// 在数据库中获取当天数据
		if(getDatabase().isGuest()){
			showFragment(currentCalendar,buildRecordBean(getDatabase().getUserId()));
			return;
		}else{
		if (NetworkUtil.isNetworkAvailable(activity)) {
			 ApiClient.getInstance().getOthersInfo(activity,formatDate(currentCalendar),new OtherDataCallback(this));
		} else {
			// 如果当天数据库里面没有数据，变化为空的数据，否则加载缓存中数据
			showFragment(currentCalendar,buildRecordBean(getDatabase().getUserId()));
		}
		}
	}
	/**
	 * 获取当前日期各指标
	 * @param patientId
	 * @return
	 */
	private ManagerOtherBean buildRecordBean(int patientId) {
		// Builds the bean from the local DAOs for currentCalendar and the given patient. Drink
		// types 1, 2 and 3 get a liquor, beer or wine label. Any other type shows only the amount,
		// such as 200ml, and a missing record gives an empty string.
		ManagerDrinkBean dbBean = drinkRecordDao.getLatest(DateUtils2.formatDate(currentCalendar), patientId);
		SmokeRecordBean smokeBean = new SmokeRecordBean();
		SleepRecordBean sleepBean = new SleepRecordBean();
		sleepBean = sleepRecordDao.getByUploadTime(patientId, DateUtils2.formatDate(currentCalendar));
		StringBuilder drink = new StringBuilder();
		if (dbBean != null) {
			if (dbBean.getType() == 1) {
				drink.append("白酒 : ");
			} else if (dbBean.getType() == 2) {
				drink.append("啤酒 : ");
			} else if (dbBean.getType() == 3) {
				drink.append("红酒 : ");
			}
			drink.append(dbBean.getAmount() + "ml");
		} else {
			drink.append("");
		}
		ManagerOtherBean bean = new ManagerOtherBean();
		bean.setDrinkInfo(drink.toString());
		if (sleepBean != null) {
			// Both clock times get ":00" appended before differencing. A 450-minute result becomes
			// 7小时30分 through integer division and remainder by 60.
			int mi = DateUtils2.minutesBetween(sleepBean.getSleepTime()+":00", sleepBean.getWakeUpTime()+":00");
			bean.setSleep(mi / 60 + "小时" + mi % 60 + "分");
		} else {
			bean.setSleep("");
		}
		// On this local path, smoking info is always empty.
		bean.setSmokeInfo("");
		
		bean.setMedicRecords(medicineRecordDao.queryByDateAndCid(DateUtils2.formatDate(currentCalendar), patientId));
		return bean;
	}
	/**
	 * Both directions build a new OtherFragment from calendar's date string and the given bean,
	 * then replace whatever is in fl_drug. The transaction is skipped once the fragment manager is
	 * destroyed, and commitAllowingStateLoss lets it run even after the activity state has been
	 * saved.
	 */
	void showFragment(Calendar calendar,ManagerOtherBean managerOtherBean) {
		if (transitionDirection == 1) {
			final OtherFragment otherFragment =new OtherFragment(activity, formatDate(calendar),managerOtherBean);
			if (!fragmentManager.isDestroyed()) {
				fragmentManager.beginTransaction().replace(R.id.fl_drug, otherFragment).commitAllowingStateLoss();
		    }
			pagerAdapter.notifyDataSetChanged();
		} else if (transitionDirection == 2) {
			
			final OtherFragment otherFragment =new OtherFragment(activity, formatDate(calendar),managerOtherBean);
			if (!fragmentManager.isDestroyed()) {
				fragmentManager.beginTransaction().replace(R.id.fl_drug, otherFragment).commitAllowingStateLoss();
		    }
			pagerAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Rebuilds the current day from local records whenever refresh_medicine_record arrives,
	 * without using the network, and keeps the last transitionDirection.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			showFragment(currentCalendar, buildRecordBean(getDatabase().getUserId()));

		}
	};

	/**
	 * 后退按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sends refresh_main_tab with goto 1 and returns true, consuming the key instead of
		// running the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("refresh_main_tab");
			intent.putExtra("goto", 1);
			this.sendBroadcast(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
