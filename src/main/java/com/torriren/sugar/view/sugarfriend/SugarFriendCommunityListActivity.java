package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.lookdoctor.ActivityStack;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommunityListAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.LocationManager;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

public class SugarFriendCommunityListActivity extends BaseActivity implements
		RefreshableView.RefreshListener, FooterListview.OnLoadMoreListener {


	FooterListview listView;
	RefreshableView refreshView;
	LocationManager locationManager;
	String city;
	PopupHelper popupHelper;
	CommunityListAdapter communityAdapter;

	String province = "";
	boolean useGps = true;
	String keyword;
	int page = 1;

	private BroadcastReceiver refreshReceiver = new CommunityListRefreshReceiver(this);

	private Handler handler = new CommunityListMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_sugar_friend_community_list_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		popupHelper = new PopupHelper(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_sfclist");
		filter.addAction("perrefresh_sfclist");
		registerReceiver(refreshReceiver, filter);

	}

	@Override
	protected void initData() {
		setBackEnabled(true);
		initTitleBar();

			setTitleWithDrawables(getResources().getString(R.string.sugar_friend_gps), new RegionPickClickListener(this),  R.drawable.ic_vip_service_address_icon, R.drawable.icon_bysearchkey_downnormal);
	}

	@Override
	protected void initListeners() {
		listView = (FooterListview) findViewById(R.id.listView);
		listView.setOnLoadMoreListener(this);
		refreshView = (RefreshableView) findViewById(R.id.refreshView);
		refreshView.setRefreshListener(this);
		communityAdapter = new CommunityListAdapter(activity, handler);
		communityAdapter.enableSearchHeader();
		listView.setAdapter(communityAdapter);

		province = TextUtils.isEmpty(getDbHelper().getProvince()) ? "" : getDbHelper().getProvince();
		city = TextUtils.isEmpty(getDbHelper().getProvince()) ? "" : getDbHelper().getCity();
		resolveTitle(province, city);

		new Handler().postDelayed(new LocationPermissionCheckTask(this), 500);
	}

	/**
	 *  初始化定位并开始定位
	 */
	final void requestPermissions() {
		locationManager = LocationManager.getInstance();
		locationManager
				.setLocationCallback(new LocationResultListener(this));

		locationManager.startLocation();
	}

	@Override
	protected void onViewClicked(int v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		initTitleBar();
	}

	/**
	 * 加载圈子列表，fromLoadMore 为 false 时从第一页开始
	 */
	final void loadCommunities(boolean fromLoadMore) {
		if(!fromLoadMore) {
			page = 1;
		}

		if (!TextUtils.isEmpty(province)) {
			final int length = province.length();
			if (length > 1 && (province.lastIndexOf("区") == length - 1 || province.lastIndexOf("市") == length - 1)) {
				province = province.substring(0, length - 1);
			}
		}
		if (!TextUtils.isEmpty(city)) {
			final int length = city.length();
			if (length > 1 && (city.lastIndexOf("区") == length - 1 || city.lastIndexOf("市") == length - 1)) {
				city = city.substring(0, length - 1);
			}
		}

		ApiClient.getInstance().queryTangYouHuiList(activity, page, "全国".equals(province) ? "" : province, city, !TextUtils.isEmpty(keyword) ? keyword : "", new CommunityPageCallback(this, fromLoadMore));
		communityAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置标题
	 */
	final void initTitleBar() {
		setSubRightText(true, "已关注(" + getDbHelper().getTyhAmount() + ")", getResources()
				.getColor(R.color.tabtext_color), new AttentionClickListener2(this));
	}

	@Override
	public void onRefresh(ViewGroup refreshableView) {

		checkGps();
	}

	@Override
	public void onLoadMore() {

		loadCommunities(true);
	}

	final void resolveTitle(String p, String c) {
		String cc = p;
		if(!TextUtils.isEmpty(c)) {
			cc = c;
		}else if(TextUtils.isEmpty(p)) {
			cc = "全国";
		}

		setTitleText(cc);
	}

	/**
	 * 有定位权限时开始定位，否则按全国加载列表
	 */
	final void locate() {
		if(Build.VERSION.SDK_INT >= 23) {
			if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				useGps = false;
				province = "";
				city = "";
				resolveTitle(province, city);
				loadCommunities(false);
			}else {
				if(locationManager == null) {
					requestPermissions();
				}

				showLoading();
				locationManager.startLocation();
			}
		}else {
			if(locationManager == null) {
				requestPermissions();
			}

			showLoading();
			locationManager.startLocation();
		}

	}

	private void checkGps() {
		Logger.error("isGps======", "" + useGps);
		if (useGps) {
			boolean hasCorseAccess = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
			if(hasCorseAccess) {
				boolean hasFineAccess = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
				if (hasFineAccess) {
					if (locationManager == null) {
						requestPermissions();
					}

					showLoading();
					locationManager.startLocation();
				} else {
					loadCommunities(false);
				}
			}else {
				loadCommunities(false);
			}
		} else {
			loadCommunities(false);
		}
	}

	/**
	 * The next load starts again from the first page.
	 */
	final void resetPaging() {
		page = 1;
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void onStop() {
		if(Build.VERSION.SDK_INT >= 23) {
			if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			}else {
				if (locationManager != null) {
					locationManager.stopLocation();
					locationManager.release();
				}
			}
		}else {
			if (locationManager != null) {
				locationManager.stopLocation();
				locationManager.release();
			}
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}


}
