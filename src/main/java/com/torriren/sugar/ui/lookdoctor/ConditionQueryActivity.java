/*
 * Shows a paged, pull-to-refresh list of doctors filtered by the name passed in the launching
 * intent, and opens a doctor's clinic screen when a row is tapped. setViews fires the first
 * request, and handleJson appends each parsed page to conditionList, which backs the adapter.
 * onScrollStateChanged asks for the next page when the list is scrolled to its end, and onRefresh
 * clears the list and starts again from page 0. The fields page, powerPage, isLoading and
 * recommendtotal are shared between these callbacks to limit scroll-triggered loads and to stop at
 * the server's total. A Baidu location listener can record the device's coordinates.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lookdoctor.DLookDoctorRecommendAdapter;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicLookDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.RefreshableView;
import com.torriren.sugar.view.WaderListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 条件查询页面
 * 
 */
public class ConditionQueryActivity extends BaseActivity implements RefreshableView.RefreshListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * 刷新控件
	 */
	private RefreshableView refreshView;
	/**
	 * 医生列表listview
	 */
	private WaderListView lvCondition;

	private DLookDoctorRecommendAdapter conditionAdapter;

	private UserSharedData userShare;
	/**
	 * Shared with the adapter, which renders it; each response page is appended here, and the list
	 * is cleared on refresh.
	 */
	private List<DDoctorListBean> conditionList;

	/**
	 * Holds only the most recently parsed page.
	 */
	private List<DDoctorListBean> everyList; 
	private String name = null;
	private String sort = "2";// 排序方式
	
	
	private double longitude;
	private double latitude;
	private LocationClient mLocClient;
	private LocationClientOption option = new LocationClientOption();
	private MyLocationListenner myListener = new MyLocationListenner();

	private String TAG ="DLookDoctorActivity";

	/**
	 * page is the value sent as pager.offset, and powerPage counts the extra pages loaded by
	 * scrolling and is copied into page before each next-page request.
	 */
	private int page = 0;
	private int powerPage = 0;
	/**
	 * Set in onScroll and compared with the list size and recommendtotal to decide whether to load
	 * more.
	 */
	private int lastItem;
	/**
	 * Total record count taken from the server's totalRecord field; it stays 0 until the first
	 * successful response.
	 */
	private int recommendtotal = 0;
	/**
	 * True while a scroll-triggered page load is pending, so repeated idle scroll events don't
	 * issue duplicate requests.
	 */
	private boolean isLoading = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_d_look_doctor_condition_layout);
		setViews();

	}

	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		// Sent as the name filter in every doctor list request.
		name = getIntent().getStringExtra("name");
		conditionList = new ArrayList<DDoctorListBean>();
		conditionAdapter = new DLookDoctorRecommendAdapter(getApplicationContext(),conditionList);
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("条件查询");
		titleIvRight.setVisibility(View.GONE);
	
	}

	@Override
	protected void setViews() {
		refreshView = (RefreshableView) findViewById(R.id.activity_look_doctor_condition_refresh);
		lvCondition = (WaderListView) findViewById(R.id.activity_look_doctor_lv_condition);
		lvCondition.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);

		refreshView.setRefreshListener(this);
		lvCondition.setAdapter(conditionAdapter);
		lvCondition.setOnItemClickListener(this);
		lvCondition.setOnScrollListener(this);

		getDoctorListRequest(true);
		
	}

	/**
	 * 推荐医生列表 预约电话医生
	 * 
	 * @param isFlag 是否显示加载框
	 */
	private void getDoctorListRequest(boolean isFlag) {
		if (isFlag) {
			showLoading();
		}
		HttpParams params = new HttpParams();
		params.put("bskDoctorInfo.name", name);
		params.put("bskDoctorInfo.sort", sort + "");
		params.put("pager.offset", page + "");
		params.put("pageSize", "10");

		params.put("cid", userShare.getUserID() + "");
		params.put("mobile", userShare.getPhone());
		params.put("source", "android");
		requestGet("http://doc.clinic.example/doctor/client!getDoctorInfoList4Client.action", params, 0);
	}

	/**
	 * 取消关注医生列表 关注医生列表
	 * 
	 * @param isFlag 是否显示加载框
	 */
	private void getAttentionListRequest(boolean isFlag) {
		if (isFlag) {
			showLoading();
		}
		HttpParams params = new HttpParams();
		params.put("cid", userShare.getUserID() + "");
		params.put("mobile", userShare.getPhone() + "");
		params.put("source", "android");
		params.put("pager.offset", page + "");
		params.put("pageSize", "10");

		requestGet("http://doc.clinic.example/doctor/client!getMyAttentionDoctorList.action", params, 1);
	}

	/**
	 * 私家医生列表
	 * 
	 * @param isFlag 是否显示加载框
	 */
	private void getPrivateListRequest(boolean isFlag) {
		if (isFlag) {
			showLoading();
		}
		HttpParams params = new HttpParams();
		params.put("cid", userShare.getUserID() + "");
		params.put("mobile", userShare.getPhone() + "");
		params.put("source", "android");
		params.put("pager.offset", page + "");
		params.put("pageSize", "10");

		requestGet("http://doc.clinic.example/doctor/client!getMyBuyInfoList.action", params, 2);
	}

	@Override
	protected void handleJson(int reqeustCode, String result) {
		// Every branch appends to conditionList instead of replacing it, so a fresh list needs
		// onRefresh to clear it first.
		switch (reqeustCode) {
		case 0:
			isLoading = false;
			dismissLoading();
			refreshView.finishRefresh();
			try {
				// Reset first so that an empty response leaves no stale page in everyList.
				everyList = new ArrayList<DDoctorListBean>();
				if (TextUtils.isEmpty(result)) {
					showToast("沒有更多数据");
				} else {

					// If result is not a JSON object, new JSONObject throws on the next line
					// before addAll runs, so the list keeps its earlier rows.
					everyList = LogicLookDoctor.parseDoctorList(result);
					// optInt yields 0 when the key is absent, which makes the end-of-list check in
					// onScrollStateChanged true at once.
					recommendtotal = new JSONObject(result).optInt("totalRecord");

					conditionList.addAll(everyList);
					conditionAdapter.notifyDataSetChanged();
					lvCondition.hideFooter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			dismissLoading();
			refreshView.finishRefresh();
			try {
				everyList = new ArrayList<DDoctorListBean>();
				if (TextUtils.isEmpty(result)) {
					showToast("沒有更多数据");
				} else {

					everyList = LogicLookDoctor.parseDoctorList(result);
					recommendtotal = new JSONObject(result).optInt("totalRecord");
					conditionList.addAll(everyList);
					conditionAdapter.notifyDataSetChanged();
					lvCondition.hideFooter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			dismissLoading();
			refreshView.finishRefresh();
			try {
				everyList = new ArrayList<DDoctorListBean>();
				if (TextUtils.isEmpty(result)) {
					showToast("沒有更多数据");
				} else {

					everyList = LogicLookDoctor.parseDoctorList(result);
					recommendtotal = new JSONObject(result).optInt("totalRecord");
					conditionList.addAll(everyList);
					conditionAdapter.notifyDataSetChanged();
					lvCondition.hideFooter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Clears the flag so a later idle scroll can issue a request again.
		isLoading = false;
	}

	/**
	 * 设置定位选项并开始定位
	 */
	private void setLocation() {
		// Kept in a field so the listener can stop the client after the first fix; option is the
		// shared field instance.
		mLocClient = new LocationClient(this);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("gcj02");// 返回国测局经纬度坐标
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		mLocClient.start();
		Log.e(TAG, "setLocation");
	}

	@Override
	protected void doClickAction(int actionId) {
		switch (actionId) {
		case R.id.title_iv_left:

			finish();
			AnimUtil.pushRightInAndOut(ConditionQueryActivity.this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// The counters are reset and the list cleared before the request, so handleJson appends
		// page 0 into an empty list.
		page = 0;
		powerPage = 0;
		isLoading = false;

		conditionList.clear();
		getDoctorListRequest(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showToast("跳转到诊所");
		// Position 0 is a leading row that isn't a doctor, so position p maps to conditionList
		// index p-1; for example, position 3 opens the third doctor.
		if (position > 0 && position < conditionList.size() + 1) {
			Intent intent = new Intent(ConditionQueryActivity.this, DDoctorClinicActivity.class);
			intent.putExtra("position", position - 1);
			intent.putExtra("docId", conditionList.get(position - 1).getId());
			intent.putExtra("docName", conditionList.get(position - 1).getName());
			intent.putExtra("docPhone", conditionList.get(position - 1).getPhone());
			intent.putExtra("docImgUrl", conditionList.get(position - 1).getPersonImage());
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(ConditionQueryActivity.this);
		}

	}

	/**
	 * 百度定位sdk定位，定位结果回调监听
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {

				longitude = location.getLongitude();
				latitude = location.getLatitude();
				System.out.println("listener::" + longitude + "__" + latitude);
				// 坐标以科学计数法表示时视为无效，使用默认坐标
				if ((String.valueOf(longitude)).contains("E") || (String.valueOf(latitude)).contains("E")) {
					longitude = 116.48689800000000000000;
					latitude = 39.88847500000000000000;
				}

				// Stops after the first non-null result, so coordinates are taken only once per
				// start.
				if (mLocClient != null) {
					mLocClient.stop();
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println("-------lastItem:------->>"+lastItem);
		System.out.println("-------powerList.size():------->>"+conditionList.size());
		// Example: with 20 rows loaded and lastItem 20, the check 20 > 19 holds once scrolling
		// comes to rest and no load is pending.
		if( scrollState == SCROLL_STATE_IDLE && !isLoading && lastItem > conditionList.size() -1 ){
			// When recommendtotal is 25, lastItem 25 shows footer state 3 and requests nothing,
			// while lastItem 20 goes on to load the next page.
			if(lastItem >= recommendtotal){

				lvCondition.showFooterView(3);
			}else{
				// powerPage advances by one for each page loaded by scrolling, and page follows it
				// into the pager.offset parameter.
				powerPage++;
				page = powerPage;
				isLoading = true;
				getDoctorListRequest(true);
				lvCondition.showFooterView(1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Subtracts two non-data rows; for example, firstVisibleItem 0 with 12 visible rows gives
		// lastItem 10.
		lastItem = (firstVisibleItem + visibleItemCount)-2;
	}
}
