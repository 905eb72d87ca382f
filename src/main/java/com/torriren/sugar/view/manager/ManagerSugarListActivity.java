/*
 * Shows blood sugar readings as a paged list with pull-to-refresh and load-more. Pages come from
 * the server through loadSugarPage, and the original loadMode goes to SugarListCallback with the
 * reply: 2 on create, 3 after a month is picked, 0 when scrolling past the last row. The title
 * shows the chosen year and month and opens a date picker. A receiver for RequestSugarList lives
 * from initViews until onDestroy.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.SugarListAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DateSelectListener;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.view.otherview.WaderListView;

import java.util.Calendar;
import java.util.Date;

/***
 * 血糖管理列表activity
 * 
 */
public class ManagerSugarListActivity extends BaseActivity implements
		AbsListView.OnScrollListener,DateSelectListener {
	RefreshableView refreshView;
	WaderListView listView;
	SugarListAdapter adapter;
	/**
	 * onScrollStateChanged cuts bottomTime and todayTime to their first 16 characters, so both
	 * must be set and at least that long before a load-more check.
	 */
	String selectedDate, bottomTime, todayTime;
	Calendar calendar;
	WheelPickerPopup listHelper;
	BloodSugarDao sugarDao;
	private int scrollPosition;
	DialogHelper dataHelper;
	private BroadcastReceiver refreshReceiver = new SugarListRequestReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_manager_sugar_list_layout);
		initListeners();
		// The first page is requested with mode 2, starting from the current time.
		loadSugarPage(2,SugarUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
	}

	@Override
	protected void initViews() {
		calendar = Calendar.getInstance();
		listHelper = new WheelPickerPopup(activity);
		sugarDao = BloodSugarDao.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("RequestSugarList");
		registerReceiver(refreshReceiver, filter);
		dataHelper = new DialogHelper(activity);
		adapter = new SugarListAdapter(this, new DeleteSugarClickListener(this));

	}

	@Override
	protected void initData() {
		// Calendar months are zero-based, so month index 2 shows as 3月.
		setTitleWithRightDrawable(
				calendar.get(Calendar.YEAR) + "年"
						+ (calendar.get(Calendar.MONTH) + 1) + "月",
				new DatePickerClickListener(this),
				R.drawable.icon_bysearchkey_downnormal);
		setLeftAndRightIcons(true, R.drawable.icon_sugartable,
				new OpenTableClickListener(this), true,
				R.drawable.ic_manager_top_right, new AddValueClickListener(this));
		setLeftIconWithListener(true, new BackClickListener(this));
	}

	/**
	 * Opens MainActivity with goto 2 and to 1 through the throttled start.
	 */
	final void requestPermissions() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("goto", 2);
		intent.putExtra("to", 1);
		startActivityThrottled(intent);
	}

	@Override
	protected void initListeners() {
		refreshView = (RefreshableView) findViewById(R.id.activity_sugarlist_refresh);
		listView = (WaderListView) findViewById(R.id.activity_sugarlist_listview);
		// Relies on initViews having already created adapter.
		listView.setAdapter(adapter);
		listView.setLoadMoreLayout(R.layout.view_loading_layout, R.id.loading_pb_loading,
				R.id.loading_tv_text);
		listView.setOnScrollListener(this);
		refreshView.setRefreshListener(new SugarListRefreshListener(this));

	}

	/**
	 * Modes 2 and 3 reach the server as request mode 1; other modes pass through unchanged, while
	 * SugarListCallback still receives the original mode. For example, a month pick sends 3 and
	 * the server sees 1, while a scroll load sends 0 and the server sees 0.
	 */
	void loadSugarPage(int loadMode, String date) {
		int requestMode;
		if (loadMode == 2 || loadMode == 3) {
			requestMode = 1;
		} else {
			requestMode = loadMode;
		}
		ApiClient.getInstance().queryBloodSugarList(
				activity,
				date,
				requestMode,
				new SugarListCallback(this,loadMode));

	}

	@Override
	protected void onViewClicked(int viewId) {
	}

	@Override
	public void onDateSelected(String year, String month, String day,
			String hour, String minute) {
		setTitleText(year + "年" + month + "月");
		// The month string from CurrentTime.formatMonth becomes the date for a mode 3 reload.
		loadSugarPage(3,CurrentTime.formatMonth(Integer.parseInt(year), Integer.parseInt(month)));

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the RequestSugarList receiver registered in initViews.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// This runs when scrolling settles with the last visible index past the last row. For example, firstVisibleItem
		// 4 and visibleItemCount 8 give 10, which is past row 9 of a 10-row list.
		if (scrollState == SCROLL_STATE_IDLE
				&& scrollPosition > adapter.getSugarLists().size() - 1) {
			// Both times are compared to the minute. When they differ, the next page is requested
			// from bottomTime with mode 0 if the list has rows, and the list state becomes 1 even
			// when it is empty. When they match, the state becomes 3.
			String todaytime = todayTime.substring(0, 16);
			String strbottom = bottomTime.substring(0, 16);
			if (!TextUtils.isEmpty(todaytime) && !TextUtils.isEmpty(strbottom)) {
				Logger.error("上拉判断：", "mTodayTime：" + todaytime
						+ "strBottomTime：" + strbottom);
				if (!DateUtils2.isSameTime(todaytime,
						strbottom)) {

					if (adapter.getSugarLists().size() > 0)
						loadSugarPage(0,bottomTime);
					listView.setState(1);

				} else {
					listView.setState(3);
				}
			} else {
				listView.setState(3);
			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Recomputed on every scroll event, so the idle check always sees the latest position.
		scrollPosition = firstVisibleItem + visibleItemCount - 2;
	}

}
