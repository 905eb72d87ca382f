/*
 * Builds a scrolling table of days, each with eight blood sugar slots, and fills those slots with
 * records from the local database or from the server. The list starts with the previous month plus
 * the current month up to today. Pulling down prepends the month before the earliest shown day,
 * and scrolling past the end appends the month after the last one. buildDays fills monthDays and
 * moves the calendar it is given past the block, which keeps prevMonth and endDate on the next day
 * to build in each direction. loadRange then picks a data source for the new block, and
 * mergeRecords copies matching records into it, using loadMode to know which end of displayDays
 * holds that block.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.ManagerSugarTableDayBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.helper.DateSelectListener;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.adapter.manager.ManagerSugarTableAdapter;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.view.otherview.WaderListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ManagerSugarTableActivity extends BaseActivity implements AbsListView.OnScrollListener, DateSelectListener, RefreshableView.RefreshListener{
	private BloodSugarDao sugarModel;
	WheelPickerPopup dataHelper;
	Calendar calendar;
	private Calendar prevMonth;
	private Calendar endDate;
	RefreshableView refreshView;
	WaderListView listView;
	ManagerSugarTableAdapter tableAdapter;
	private int scrollPosition;
	List<ManagerSugarGalleryBean> galleryList;
	List<ManagerSugarTableDayBean> monthDays = new ArrayList<ManagerSugarTableDayBean>();
	List<ManagerSugarTableDayBean> displayDays = new ArrayList<ManagerSugarTableDayBean>();
	
	private int firstVisibleItem = 0;
	
	/**
	 * Slot types in column order; buildDays pairs valueTypes[j] with timeSlots[j] for j from 0 to
	 * 7, so it does not use the final "24:00:00" entry.
	 */
	private int[] valueTypes = new int[]{17,10,11,12,13,14,15,16};
	private String[] timeSlots = {"00:00:00","05:01:00","07:01:00","11:01:00","12:01:00","17:01:00","18:01:00","21:01:00","24:00:00"};
	/**
	 * 0 after a block was prepended and 1 after one was appended; mergeRecords reads it to scan
	 * either the front or the back of displayDays.
	 */
	int loadMode = 0;
	int dayCount = 0;
	private Handler refreshHandler = new RefreshHandler(this);
	Handler loadedHandler = new ScrollHandler(this);

	/**
	 * Forwards its arguments unchanged to the given activity's mergeRecords.
	 */
	static void applyRecords(ManagerSugarTableActivity activity, List<ManagerSugarGalleryBean> resourceList,
			List<ManagerSugarTableDayBean> resourceTableList, List<ManagerSugarTableDayBean> targetList, int mode) {
		activity.mergeRecords(resourceList, resourceTableList, targetList, mode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_manager_sugar_table_layout);
		// initListeners reads tableAdapter and displayDays.get(0), so initViews must already have
		// built the day list and adapter when this runs.
		initListeners();
		SessionUtils.requestData(activity, "血糖表格");
	}

	@Override
	protected void initViews() {
		dataHelper=new WheelPickerPopup(activity);
		galleryList = new ArrayList<ManagerSugarGalleryBean>();
		sugarModel=BloodSugarDao.getInstance(activity);
		calendar=Calendar.getInstance();
		prevMonth = (Calendar) calendar.clone();
		// prevMonth becomes the last day of the month two before now, which is the day before the
		// first built day: on 15 March it is 31 January.
		prevMonth.add(Calendar.MONTH, -2);
		prevMonth.set(Calendar.DAY_OF_MONTH, prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
		// endDate is tomorrow, the first day after the initial block, where appending starts.
		endDate = (Calendar) calendar.clone();
		endDate.add(Calendar.DAY_OF_MONTH,1);
		// buildDays moves calendar itself back past the built days, so calendar no longer holds
		// today after this call.
		buildDays(calendar, 0);
		displayDays.addAll(monthDays);
		tableAdapter = new ManagerSugarTableAdapter(this, displayDays);
	}
	@Override
	protected void initData() {
		this.setTitleWithRightDrawable((calendar.get(Calendar.YEAR))+"年"+(calendar.get(Calendar.MONTH)+1)+"月", new DatePickerClickListener2(this),
				R.drawable.icon_bysearchkey_downnormal);
		setLeftAndRightIcons(true, R.drawable.icon_sugarlist, new ListNavigateClickListener(this), true,
				R.drawable.ic_manager_top_right, new LinesValueClickListener(this));
		setLeftIconWithListener(true, new CloseClickListener(this));
	}
	
	/**
	 * Opens MainActivity with the extras goto=2 and to=1 through the throttled start.
	 */
	final void requestPermissions(){
		Intent i=new Intent(this, MainActivity.class);
		i.putExtra("goto", 2);
		i.putExtra("to", 1);
		startActivityThrottled(i);
	}
	
	@Override
	protected void initListeners() {
		LinearLayout lvTop = (LinearLayout)findViewById(R.id.activity_manager_sugar_table_lv_top);
		// The top header is set to 2/9 of the screen width, for example 240 px on a 1080 px wide
		// screen.
		DisplayUtil.setViewHeight(DisplayUtil.getScreenWidth((Context) this)*2/9, lvTop);
		refreshView = (RefreshableView)findViewById(R.id.activity_manager_sugar_table_lv_refresh);
		listView = (WaderListView)findViewById(R.id.activity_manager_sugar_table_lv_sugar);
		refreshView.setRefreshListener(this);
		listView.setLoadMoreLayout(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
		listView.setAdapter(tableAdapter);
		listView.setOnScrollListener(this);
		runOnUiThread(new DelayedMessageRunnable(this));
		loadRange(displayDays.get(0).getDate(), displayDays.get(displayDays.size()-1).getDate(),0);
	}
	
	/**
	 * Only the year and month of the "yyyy-MM-dd" bounds are used. A non-guest range ending in the
	 * current year or later is read locally, and one ending two or more years back goes to the
	 * server. One ending last year goes to the server only when stopMonth is at most the current
	 * month: in March, a range ending last February is fetched, while one ending last May is read
	 * locally.
	 */
	public void loadRange(String fromDate,String toDate,int scrollToTarget){
		String[] fromDateTmp = fromDate.split("-");
		int startYear = Integer.parseInt(fromDateTmp[0]);
		int startMonth = Integer.parseInt(fromDateTmp[1]);
		String[] toDateTmp = toDate.split("-");
		int stopYear = Integer.parseInt(toDateTmp[0]);
		int stopMonth = Integer.parseInt(toDateTmp[1]);
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
		// guests always read from the local database; others only for recent months
		if(getDbHelper().isGuest()) {
			System.out.println("Table=====从数据库中获取数据");
			// Each local read posts message 0 to refreshHandler after 500 ms.
			refreshHandler.sendEmptyMessageDelayed(0, 500);
			galleryList = sugarModel.getRecordsByMonth(stopYear,stopMonth,getDbHelper().getUserId());
			if(startMonth != stopMonth) {
				// Month numbers alone are compared, so the start month is read as well only when
				// it differs from the stop month.
				galleryList.addAll(0,sugarModel.getRecordsByMonth(startYear,startMonth,getDbHelper().getUserId()));
			}
			mergeRecords(galleryList, monthDays, displayDays, loadMode);
			tableAdapter.notifyDataSetChanged();
		}else {
			if(stopYear<currentYear){
				if((currentYear-stopYear)!=1){
					fetchRecordsFromServer(fromDate, toDate);
				}else{
					if(stopMonth<=currentMonth){
						fetchRecordsFromServer(fromDate, toDate);
					}else{
						System.out.println("Table=====从数据库中获取数据");
						refreshHandler.sendEmptyMessageDelayed(0, 500);
						galleryList = sugarModel.getRecordsByMonth(stopYear,stopMonth,getDbHelper().getUserId());
						mergeRecords(galleryList, monthDays, displayDays, loadMode);
						tableAdapter.notifyDataSetChanged();
						// Unlike the other local paths, this one reads only stopMonth and also
						// resets the list footer.
						listView.resetFooter();
					}
				}
			}else{
				System.out.println("Table=====从数据库中获取数据");
				refreshHandler.sendEmptyMessageDelayed(0, 500);
				galleryList = sugarModel.getRecordsByMonth(stopYear,stopMonth,getDbHelper().getUserId());
				if(startMonth != stopMonth){
					galleryList.addAll(0,sugarModel.getRecordsByMonth(startYear,startMonth,getDbHelper().getUserId()));
				}
				mergeRecords(galleryList, monthDays, displayDays, loadMode);
				tableAdapter.notifyDataSetChanged();
			}
		}
		// Only flag 1, passed from onRefresh, posts message 1 to loadedHandler after 500 ms; flags
		// 0 and 2 post nothing.
		if(scrollToTarget==1) {
			loadedHandler.sendEmptyMessageDelayed(1, 500);
		}
	}
	
	public void fetchRecordsFromServer(String fromDate,String toDate){
		// Server results arrive later through ManagerSugarCallback; nothing is merged here.
		ApiClient.getInstance().queryBloodSugarRecords(activity, fromDate, toDate, new ManagerSugarCallback(this));
	}

	// copies each record into the matching day and time slot of the table
	void mergeRecords(List<ManagerSugarGalleryBean> resourceList,List<ManagerSugarTableDayBean> resourceTableList,List<ManagerSugarTableDayBean> targetList,int mode){
		// Only monthDays.size() entries of targetList are scanned: the first ones in mode 0 and
		// the last ones, back to front, in mode 1. targetList must hold at least that many days or
		// get throws.
		for (int i = 0; i < resourceList.size(); i++) {
			ManagerSugarGalleryBean currentResoureEntity = resourceList.get(i);
			for (int j = 0; j < resourceTableList.size(); j++) {
				ManagerSugarTableDayBean currentTargetEntity = null;
				if(mode == 0){
					currentTargetEntity = targetList.get(j);
				}else{
					currentTargetEntity = targetList.get(targetList.size()-1-j);
				}
				// A record's day is the text before the first space of its time, and it is
				// compared with the cell date as a string.
				if(currentTargetEntity.getDate().equals(currentResoureEntity.getTime().split(" ")[0])){
					for (int k = 0; k < currentTargetEntity.getList().size(); k++) {
						ManagerSugarGalleryBean currentSplitEntity = currentTargetEntity.getList().get(k);
						// Slots are matched by type alone, so when several records share a type on
						// one day, the last one in resourceList wins; slots with no record keep
						// value 0.
						if(currentResoureEntity.getType() == currentSplitEntity.getType()){
							currentSplitEntity.setTime(currentResoureEntity.getTime());
							currentSplitEntity.setType(currentResoureEntity.getType());
							currentSplitEntity.setValue(currentResoureEntity.getValue());
							currentSplitEntity.setBloodSugarLevel(currentResoureEntity.getBloodSugarLevel());
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds monthDays with one cell per day, each holding eight slots with value 0, starting at
	 * tmpCalendar and moving it one day per cell. Mode 0 steps back and inserts at the front, and
	 * mode 1 steps forward and appends, so monthDays ends in date order either way and tmpCalendar
	 * ends one day past the block.
	 */
	private void buildDays(Calendar tmpCalendar,int mode){
		// The first build covers the previous month plus today's day of month: on 15 March, with a
		// 28-day February, that is 43 cells from 1 February to 15 March. Later builds cover the
		// whole month of tmpCalendar.
		if(monthDays.size() == 0){
			Calendar c = (Calendar) tmpCalendar.clone();
			c.add(Calendar.MONTH, -1);
			dayCount = c.getActualMaximum(Calendar.DAY_OF_MONTH)+tmpCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			dayCount = tmpCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		System.out.println("sumNum:::::::"+dayCount);
		monthDays.clear();
		
		for (int i = 1; i <= dayCount; i++) {
			ManagerSugarTableDayBean currentDayCell = new ManagerSugarTableDayBean();
			currentDayCell.setData(DateUtils2.getFormattedDate(tmpCalendar));
			for (int j = 0; j < 8; j++) {
				ManagerSugarGalleryBean bean = new ManagerSugarGalleryBean();
				bean.setTime(currentDayCell.getDate()+" "+timeSlots[j]);
				bean.setType(valueTypes[j]);
				bean.setValue(0);
				currentDayCell.getList().add(bean);
			}
			if(mode == 0){
				tmpCalendar.add(Calendar.DAY_OF_MONTH, -1);
				monthDays.add(0, currentDayCell);
			}else{
				tmpCalendar.add(Calendar.DAY_OF_MONTH, 1);
				monthDays.add(currentDayCell);
			}
		}
		// Only backward builds end the pull-down refresh; the null check covers builds made before
		// initListeners sets refreshView.
		if(refreshView != null && mode == 0) refreshView.finishRefresh();
	}
    @Override
	protected void onViewClicked(int viewId) {
	}

	@Override
	protected void retryLoad() {
	}

	@Override
	public void onDateSelected(String year, String month, String day,
			String monthOfYear, String dayOfWeek) {
		System.out.println("setTime:::::"+year+"------"+month+"------"+Integer.parseInt(month));
		setTitleText(year+"年"+month+"月");
		// All shown days are dropped, and only the chosen month is rebuilt forward from its first
		// day. prevMonth becomes the day before that first day, and endDate ends on the first of
		// the next month.
		displayDays.clear();
		calendar.set(Calendar.YEAR, Integer.parseInt(year));
		calendar.set(Calendar.MONTH, Integer.parseInt(month)-1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		endDate = (Calendar) calendar.clone();
		prevMonth = (Calendar) calendar.clone();
		prevMonth.add(Calendar.DAY_OF_MONTH, -1);
		buildDays(endDate, 1);
		displayDays.addAll(monthDays);
		tableAdapter = new ManagerSugarTableAdapter(this, displayDays);
		listView.setAdapter(tableAdapter);
		// Flag 2 loads the new month without posting a scroll message.
		loadRange(displayDays.get(0).getDate(), displayDays.get(displayDays.size()-1).getDate(),2);
	}
	
	@Override
	public void onRefresh(ViewGroup parent) {
		System.out.println("上个月："+prevMonth.get(Calendar.MONTH));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date min = format.parse(displayDays.get(0).getDate());
			Date minDate = format.parse("2012-01-01");
			
			// Prepending stops at 2012-01-01: once the earliest shown day is on or before that
			// date, only the toast and the refresh message are sent.
			if(min.getTime() <= minDate.getTime()){
				showToast("没有更多的数据了");
				refreshHandler.sendEmptyMessageDelayed(0, 500);
			}else{
				loadMode = 0;
				// Builds the whole month that ends at prevMonth backward, leaving prevMonth on the
				// last day of the month before; the new block sits in front, so indices 0 to
				// monthDays.size()-1 span it.
				buildDays(prevMonth, 0);
				displayDays.addAll(0, monthDays);
				loadRange(displayDays.get(0).getDate(), displayDays.get(monthDays.size()-1).getDate(),1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = visibleItemCount;
		// With 44 days, first item 41 and 5 visible items, this gives 44, past the last index 43,
		// which lets onScrollStateChanged load more.
		scrollPosition = firstVisibleItem + visibleItemCount-2;
		// The title follows the month of the topmost visible day.
		String firstVisibleCell = displayDays.get(firstVisibleItem).getDate();
		String[] tmp = firstVisibleCell.split("-");
		setTitleText(tmp[0]+"年"+tmp[1]+"月");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when the last computed scrollPosition lies past the last day.
		if(scrollPosition>displayDays.size()-1){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = format.parse(displayDays.get(displayDays.size()-1).getDate());
				// This is the end of the last shown day; if it is now or later, the table already
				// reaches today and the footer is set to state 3 instead of loading.
				date.setHours(23);
				date.setMinutes(59);
				date.setSeconds(59);
				if(date.getTime() >= System.currentTimeMillis()){
					listView.setState(3);
				}else{
					listView.setState(1);
					loadMode = 1;
					// Appends the whole month starting at endDate, which moves endDate to the
					// first of the following month, then loads just the appended block.
					buildDays(endDate, 1);
					displayDays.addAll(monthDays);
					loadRange(displayDays.get(displayDays.size()-monthDays.size()).getDate(), displayDays.get(displayDays.size()-1).getDate(),2);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
}
