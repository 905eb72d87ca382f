package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.PopupHelper;

/**
 * Applies a region picked in the dialog opened by OfflineStationLocateClickListener. It turns off
 * GPS mode, stores the region in the activity, and refreshes the list.
 */
class LocationPickCallback implements PopupHelper.NoticeCallback {

	final OfflineStationLocateClickListener listener;

	LocationPickCallback(OfflineStationLocateClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(String province, String city, String district) {
		// The three values shift by one field here: province goes into city, city into district,
		// and district becomes the title.
		listener.activity.locationEnabled = false;
		listener.activity.city = province;
		listener.activity.district = city;
		listener.activity.setTitleText(district);
		listener.activity.refreshableView.refresh();
	}

	@Override
	public void onCancel() {
	}
}
