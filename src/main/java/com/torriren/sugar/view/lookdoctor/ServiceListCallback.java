/*
 * Loads the purchasable service periods into DBuyServiceActivity and resets the selection to
 * period 1. For serviceId 4 it shows a single per-use price; otherwise it shows one price row per
 * period.
 */
package com.torriren.sugar.view.lookdoctor;

import android.view.View;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ServiceListCallback implements ResponseCallback<DBuyServiceDataBean> {

	final DBuyServiceActivity activity;

	ServiceListCallback(DBuyServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestStart() {
		activity.showLoading();
	}

	@Override
	public void onResult(ResponseWrapper<DBuyServiceDataBean> wrapper) {
		this.activity.hideLoading();

		if (wrapper.result.code != 1 || wrapper.data == null) {
			return;
		}

		activity.serviceList = wrapper.data.getServiceList();
		// Period numbers are 1-based, matching the i + 1 passed to showServicePrice and the
		// selectedPeriod - 1 index used when paying.
		activity.selectedPeriod = 1;
		activity.requestPermissions();
		if (activity.serviceId == 4) {
			activity.dayLayout.setVisibility(View.VISIBLE);
			activity.dayPrice.setText("￥"
					+ activity.serviceList.get(0).getPrice());
			activity.dayClass.setText("/次");
		} else {
			for (int i = 0; i < activity.serviceList.size(); i++) {
				activity.showServicePrice(
						activity.serviceList.get(i), i + 1);
			}

			// With fewer than three periods the month row is hidden; for example, two entries fill
			// periods 1 and 2 only.
			if (activity.serviceList.size() < 3) {
				activity.monthLayout.setVisibility(View.GONE);
			}
		}
	}
}
