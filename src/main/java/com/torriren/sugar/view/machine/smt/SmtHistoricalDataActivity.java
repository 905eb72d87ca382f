/*
 * Shows sugar-value history and reference values on a two-page ViewPager with matching tabs.
 * initViews registers a receiver and loads the values and the current device info from the DAOs.
 * onCreate runs initListeners to build both page views and the adapter, then loadListData to fill
 * them. A broadcast for a newly caught sugar value reloads the value list into the first page, and
 * the receiver is unregistered in onDestroy. Tab taps and page swipes both go through updateTabs,
 * so the highlight follows the visible page.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SimplePagerAdapter;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMReferenceBean;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.model.database.DeviceInfoDao;
import com.torriren.sugar.model.database.ReferenceDao;
import com.torriren.sugar.model.database.SugarValueDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 历史数据界面
 */
public class SmtHistoricalDataActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private SimplePagerAdapter mSimplePagerAdapter;// 页面适配器

	/**
	 * Page 0 of the pager; the reference view below is page 1.
	 */
	SmtSugarValueListView dataListView;

	private SmtReferenceListView referenceView;

	private SMDeviceInfoBean deviceInfo;

	/**
	 * Starts as an empty list and is replaced by the DAO's descending list in initViews and on
	 * each sugar-value broadcast.
	 */
	List<SMSugarValueBean> sugarValues = new ArrayList<SMSugarValueBean>();

	/**
	 * One pattern serves two purposes: formatting the current time for the device lookup and
	 * normalising the device start date.
	 */
	private String timeFormat = "yyyy-MM-dd HH:mm:ss";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initListeners, which looks up the pager and tab views by
		// id.
		setContentLayout(R.layout.activity_machine_smt_historicaldata_layout);
		initListeners();
		// loadListData needs the page views created by initListeners. If deviceInfo is still
		// unset, the reference page is skipped, and if sugarValues is unset, the value page
		// receives the empty list.
		loadListData();
	}

	private void loadListData() {
		if (deviceInfo != null) {
			// The start date is parsed and re-formatted with the same pattern, so the DAO receives
			// it in yyyy-MM-dd HH:mm:ss form. References from that date onward are then fetched
			// for this user and device.
			String startDate=DateUtils2.formatDate(DateUtils2.parseDate(deviceInfo.getStartdate(), timeFormat),timeFormat);
			List<SMReferenceBean> list = ReferenceDao.getInstance(this).getReferencesFromDate(
					getDbHelper().getUserId(), deviceInfo.getDevicename(), startDate);

			referenceView.updateReferences(list);
		}
		// sugarValues starts as an empty list, so it is null here only when the DAO returned null.
		if (sugarValues != null) {
			dataListView.updateValues(sugarValues);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both pages re-inflate on every resume, and again on each scroll callback below.
		dataListView.inflateLayout();
		referenceView.inflateLayout();
	}

	@Override
	protected void initViews() {
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered.
		registerReceiver(receiver,
				buildIntentFilter());
		sugarValues = SugarValueDao.getInstance(activity).getValuesDescending(getDbHelper().getUserId());
		deviceInfo = DeviceInfoDao.getInstance(this).getDeviceInfo(getDbHelper().getUserId(),
				DateUtils2.formatCalendar(Calendar.getInstance(), timeFormat));
	}

	private static IntentFilter buildIntentFilter() {
		IntentFilter i = new IntentFilter();
		// Only the caught-sugar-value action is registered, and the receiver checks the same
		// string.
		i.addAction("THservice.ACTION_CATCH_SUGARVALUE");
		return i;
	}

	@Override
	protected void initData() {
		setTitleText("历史数据");
		// Taps on the right title text go to OpenElectricityClickListener.
		setRightTextWithListener(true, "电流数据", new OpenElectricityClickListener(this));
	}

	@Override
	protected void initListeners() {
		viewPager = (ViewPager) this.findViewById(R.id.smt_viewpager);
		dataListView = new SmtSugarValueListView(activity);
		referenceView = new SmtReferenceListView(activity);
		// The order of this list fixes the page indexes used in onViewClicked and updateTabs: 0 is
		// the value list and 1 is the reference list.
		List<View> list = new ArrayList<>();
		list.add(dataListView.getRootView());
		list.add(referenceView.getRootView());

		mSimplePagerAdapter = new SimplePagerAdapter();
		mSimplePagerAdapter.setViews(list);
		viewPager.setAdapter(mSimplePagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Both tab areas use this activity as their click listener; their ids are handled in
		// onViewClicked.
		findViewById(R.id.layout_datalist).setOnClickListener(this);
		findViewById(R.id.layout_referencesugar).setOnClickListener(this);
		// 默认选中第一页
		updateTabs(0);
		viewPager.setCurrentItem(0);

	}

	@Override
	protected void onViewClicked(int viewId) {
		// Each tab highlights itself first and then moves the pager; when the page changes,
		// onPageSelected calls updateTabs again with the same index.
		switch (viewId) {
		case R.id.layout_datalist:
			updateTabs(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.layout_referencesugar:
			updateTabs(1);
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// This callback fires repeatedly during one swipe, so both pages re-inflate many times per
		// gesture.
		dataListView.inflateLayout();
		referenceView.inflateLayout();
	}

	@Override
	public void onPageSelected(int position) {
		updateTabs(position);
	}

	@SuppressWarnings("deprecation")
	private void updateTabs(int index) {
		findViewById(R.id.v_datalist).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_main_left_line));
		findViewById(R.id.v_referencesugar)
				.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_main_left_line));

		((TextView) findViewById(R.id.tv_datalist)).setTextColor(getResources().getColor(R.color.text_light));
		((TextView) findViewById(R.id.tv_referencesugar)).setTextColor(getResources().getColor(R.color.text_light));

		switch (index) {
		case 0:
			((TextView) findViewById(R.id.tv_datalist)).setTextColor(getResources().getColor(R.color.btn_blue_normal));
			findViewById(R.id.v_datalist).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_blue_line));
			break;
		case 1:
			((TextView) findViewById(R.id.tv_referencesugar))
					.setTextColor(getResources().getColor(R.color.btn_blue_normal));
			findViewById(R.id.v_referencesugar).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_blue_line));
			break;
		}
	}

	@Override
	protected void retryLoad() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initViews.
		unregisterReceiver(receiver);
	}


	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("MS9803接收到血糖值广播：：：" + action);
			// On a new value, the whole list is re-read from the DAO instead of appending the
			// broadcast's value, so the page always shows the stored order.
			if ("THservice.ACTION_CATCH_SUGARVALUE".equals(action)) {
				sugarValues = SugarValueDao.getInstance(activity).getValuesDescending(getDbHelper().getUserId());
				dataListView.updateValues(sugarValues);
			}
		}
	};

}
