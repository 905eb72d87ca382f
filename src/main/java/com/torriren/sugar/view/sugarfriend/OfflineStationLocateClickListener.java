/*
 * Opens the region picker seeded with the activity's current city, shown as "全国" when it is empty,
 * and its district. The result goes to LocationPickCallback.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;
import android.view.View;

class OfflineStationLocateClickListener implements View.OnClickListener {

	final OfflineServiceStationActivity activity;

	OfflineStationLocateClickListener(OfflineServiceStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String city = TextUtils.isEmpty(activity.city) ? "全国" : activity.city;
		activity.locationTracker.showNoticeDialog(activity.getWindow().getDecorView(), true, city, activity.district, new LocationPickCallback(this));
	}
}
