/*
 * Shows the details of one offline service station. onCreate sets the layout, binds the banner and
 * text views in initListeners, and then requestPermissions queries the station by the id from the
 * "StationDetailuserBoid" intent extra. A ServiceStationDetailCallback receives the answer. The id
 * is read in initViews, and no query is made when it is null or empty.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingHotMallBannerBean;
import com.torriren.sugar.framework.support.banner.BannerView;
import com.torriren.sugar.model.ApiClient;

import java.util.ArrayList;

/**
 * 线下服务站详情
 */

public class ServiceStationDetailActivity extends BaseActivity {

	LinearLayout container;
	BannerView bannerView;
	TextView nameView, phoneView, addressView, infoView;

	/**
	 * Starts empty, so the banner source is never null.
	 */
	ArrayList<ShoppingHotMallBannerBean> banners = new ArrayList<ShoppingHotMallBannerBean>();

	private String stationUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_offlineservicestationdetail_layout);
		initListeners();
		requestPermissions();
	}

	@Override
	protected void initViews() {
		stationUserId = getIntent().getStringExtra("StationDetailuserBoid");
	}

	@Override
	protected void initData() {
		setTitleText(getResources().getString(
				R.string.offlineservicestation_detail));
	}

	@Override
	protected void initListeners() {
		container = (LinearLayout) findViewById(R.id.activity_offlineservicedetail_li);
		bannerView = (BannerView) findViewById(R.id.activity_offlineservicedetail_bannerview);
		// Banner scrolling is manual here; the interval of 5 only matters if auto-play is switched
		// on later.
		bannerView.setAutoPlay(false);
		bannerView.setScrollInterval(5);
		nameView = (TextView) findViewById(R.id.activity_offlineservicedetail_name);
		phoneView = (TextView) findViewById(R.id.activity_offlineservicedetail_phone);
		addressView = (TextView) findViewById(R.id.activity_offlineservicedetail_address);
		infoView = (TextView) findViewById(R.id.activity_offlineservicedetail_info);

	}

	private void requestPermissions() {
		// TextUtils.isEmpty treats both null and "" as missing, so no request is sent without a
		// station id.
		if (!TextUtils.isEmpty(stationUserId)) {
			ApiClient.getInstance().queryOfflineServiceById(activity,
					stationUserId, new ServiceStationDetailCallback(this));
		}
	}

	@Override
	protected void onViewClicked(int id) {

	}

	@Override
	protected void retryLoad() {
	}

}
