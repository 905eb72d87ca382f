/*
 * Handles the eat list response for ManagerEatActivity. It stops the pull-refresh, then either
 * shows an empty-data tip or parses the list into eatBeans and rebuilds the items.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.json.ManagerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class EatListCallback implements ResponseCallback<String> {
	final ManagerEatActivity activity;
	EatListCallback(ManagerEatActivity managerEatActivity) {
		activity = managerEatActivity;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadResult(ResponseWrapper<String> result) {
		// Refresh is stopped before the code check, so it also ends when the request fails.
		activity.refreshView.stopRefresh();
		ResponseWrapper<String> bean = result;
		if (bean.head.code == 1) {
			try {
				// Empty data only refreshes the scale labels; eatBeans keeps its earlier content.
				if (TextUtils.isEmpty(bean.data)) {
					activity.showToast(activity.getString(R.string.tip_eat_null));
					activity.updateScaleLabels();
				} else {
					JSONObject json = new JSONObject(bean.data);
					activity.eatBeans = ManagerJsonParser.parseEatList(json.optString("list"));
					activity.buildItemsFromBeans();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
