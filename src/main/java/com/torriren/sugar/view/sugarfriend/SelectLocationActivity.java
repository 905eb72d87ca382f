/*
 * Lets the user pick a nearby place, or just the city, and returns the choice to the calling
 * screen as an activity result. onCreate binds the list, header and buttons in goNext, then
 * requestPermissions shows loading, registers a LocationPickerCallback with the shared
 * LocationManager and starts a SelectLocationThread. Nearby places are fetched page by page
 * through ApiClient.searchAround, and each page goes to a LocationSearchCallback2. The position,
 * the list, selectedLocation and the paused flag are package-private so those helper classes in
 * this package can reach them.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.location.LocationInfoBean;
import com.torriren.sugar.adapter.location.LocationAdapter;
import com.torriren.sugar.framework.util.LocationManager;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

import java.util.ArrayList;

/**
 * Implements OnLoadMoreListener so the footer list view calls onLoadMore when the user reaches the
 * end of the list.
 */
public class SelectLocationActivity extends BaseActivityNoTitle implements
		FooterListview.OnLoadMoreListener {

	FooterListview listView;
	LocationAdapter adapter;
	ArrayList<LocationInfoBean> locations;

	TextView cityNameView, hideView, cancelView, titleRightView;
	View headerView;

	LocationManager locationManager;
	double latitude;
	double longitude;
	/**
	 * Stays null until a place is chosen; the title-right confirm button refuses to finish while
	 * it is null.
	 */
	LocationInfoBean selectedLocation;

	/**
	 * Starts at 0 and is incremented before each load-more request, so the first load-more asks
	 * for offset 1.
	 */
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_select_location);
		// goNext must run first: it creates the views and adapter that the location flow started
		// by requestPermissions works with.
		goNext();
		requestPermissions();
	}

	private void requestPermissions() {
		showLoading();
		// locationManager doubles as a first-time flag, so the location callback is registered
		// only once.
		if (locationManager == null) {
			initViews();
		}
		// Each call starts a new thread.
		new SelectLocationThread(SelectLocationActivity.this).start();
	}

	private void initViews() {

		locationManager = LocationManager.getInstance();
		locationManager.setLocationCallback(new LocationPickerCallback(
				SelectLocationActivity.this));

	}

	@Override
	protected void goNext() {
		listView = (FooterListview) findViewById(R.id.activity_select_location_lv_data);

		cancelView = (TextView) findViewById(R.id.activity_sf_location_select_tv_cancel);
		titleRightView = (TextView) findViewById(R.id.title_tv_right);

		locations = new ArrayList<LocationInfoBean>();
		adapter = new LocationAdapter(this, locations);

		listView.setAdapter(adapter);
		adapter.setShowChecked(false);

		// The header is inflated with no parent and carries the city name and hide options as list
		// rows above the places.
		headerView = View.inflate(this, R.layout.location_list_header, null);
		cityNameView = (TextView) headerView
				.findViewById(R.id.location_city_name);
		hideView = (TextView) headerView.findViewById(R.id.tv_location_hide);

		listView.setOnItemClickListener(new LocationListItemClickListener(
				SelectLocationActivity.this));

		cityNameView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		hideView.setOnClickListener(this);
		titleRightView.setOnClickListener(this);
		listView.setOnLoadMoreListener(this);

		listView.addHeaderView(headerView);
	}

	@Override
	protected void initViewsAndListeners() {
	}

	@Override
	protected void initData() {
	}

	/**
	 * Also set in onDestroy, so requestLocations drops requests while the screen is in the
	 * background or gone.
	 */
	boolean paused = false;

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	public void requestLocations(final String city, final String latlng,
			final int offset) {
		if (paused) {
			return;
		}
		// The offset is passed to the callback as well, so a page can be matched to the request
		// that asked for it.
		ApiClient.getInstance().searchAround(activity, city, latlng, offset,
				new LocationSearchCallback2(this, offset));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 1000 is forwarded: its city and name extras
		// are copied into this screen's own result.
		if (RESULT_OK == resultCode && 1000 == requestCode) {
			String city = data.getStringExtra("location_city");
			String name = data.getStringExtra("location_name");

			final Intent intent = new Intent();
			intent.putExtra("location_city", city);
			intent.putExtra("location_name", name);

			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onNetRetry() {

	}

	@Override
	protected void onClickId(int id) {
		// Four outcomes: city name only, an empty OK result for hide, plain cancel with no result,
		// or city plus the selected place's name.
		if (R.id.location_city_name == id) {
			final Intent intent = new Intent();
			intent.putExtra("location_city", cityNameView.getText().toString());

			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.tv_location_hide == id) {
			// RESULT_OK with no extras tells the caller that no location should be shown.
			final Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.activity_sf_location_select_tv_cancel == id) {
			finish();
		} else if (id == R.id.title_tv_right) {
			if (selectedLocation == null) {
				ToastUtil.getInstance().showShort("请至少选择一项");
			} else {
				final Intent intent = new Intent();
				intent.putExtra("location_city", cityNameView.getText()
						.toString());
				intent.putExtra("location_name", selectedLocation.getName());

				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationManager is set during onCreate through requestPermissions, so it is non-null
		// here.
		locationManager.stopLocation();
		paused = true;
	}

	@Override
	public void onLoadMore() {
		// For example, at latitude 31.2 and longitude 121.4 the request sends an empty city,
		// latlng "31.2,121.4" and the new page index.
		pageIndex++;
		requestLocations("", latitude + "," + longitude, pageIndex);
	}

}
