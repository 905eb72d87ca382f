/*
 * Parses one page of a location search reply from head.rawData into LocationInfoBean entries. It
 * merges them into SearchLocationActivity.locations and pushes the list to the adapter.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.location.LocationInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.ArrayList;

class LocationSearchCallback implements ResponseCallback<String> {
	final SearchLocationActivity activity;
	/**
	 * Page 1 replaces the existing results; any other page appends to them.
	 */
	final int pageIndex;
	
	LocationSearchCallback(SearchLocationActivity activity, int pageIndex) {
		super();
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onError() {
		
	}

	@Override
	public void onResponse(ResponseWrapper<String> result) {
		activity.hideLoading();
		try {
			ArrayList<LocationInfoBean> temp = GsonHelper.getInstance().fromJson(result.head.rawData,
					new LocationListTypeToken(this).getType());
			if (pageIndex == 1) {
				activity.locations.clear();
				activity.locationAdapter.setLocations(activity.locations);
			}
			// An empty page shows the no-more footer; on page 1 the list is then left empty. Parse
			// failures, including a null result from fromJson, are caught and printed.
			if (temp.size() == 0) {
				activity.listView.showNoMoreFooter();
			} else {
				activity.locations.addAll(temp);
				activity.locationAdapter.setLocations(activity.locations);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
