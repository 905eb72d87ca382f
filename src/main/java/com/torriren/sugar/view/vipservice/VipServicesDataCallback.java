/*
 * Fills the VIP services screen from a loaded response. It hides the loading view and stores the
 * payload and its product and bought-service lists in the activity's fields. It then shows either
 * the bought or the not-bought layout and binds new adapters to the gallery and the services list.
 */
package com.torriren.sugar.view.vipservice;

import android.view.View;

import com.torriren.sugar.adapter.vipservice.VipGalleryAdapter;
import com.torriren.sugar.adapter.vipservice.VipKindAdapter;
import com.torriren.sugar.bean.vipservices.VipBuyAndKindsServices;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

//加载页面内容数据的回调方法
class VipServicesDataCallback implements ResponseCallback<VipBuyAndKindsServices> {

	final VipServicesActivity activity;

	VipServicesDataCallback(VipServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(ResponseWrapper<VipBuyAndKindsServices> response) {
		activity.hideLoading();
		activity.buyAndKinds = response.data;
		// A null payload stops here once loading is hidden, so the earlier lists and adapters stay
		// in place.
		if (activity.buyAndKinds == null)return;
		activity.kindList = activity.buyAndKinds.getProductList();
		activity.serviceList = activity.buyAndKinds.getBuyServiceList();
		// A null list and an empty list count alike; the gallery gets an adapter only when at
		// least one bought service exists.
		if (activity.serviceList== null || activity.serviceList.size() == 0) {
			activity.haveBuyLayout.setVisibility(View.GONE);
			activity.noBuyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.haveBuyLayout.setVisibility(View.VISIBLE);
			activity.noBuyLayout.setVisibility(View.GONE);
			activity.galleryAdapter = new VipGalleryAdapter(activity, activity.serviceList);
			activity.gallery.setAdapter(activity.galleryAdapter);
			activity.galleryAdapter.notifyDataSetChanged();
		}
		//设置ListView 数据
		activity.kindsAdapter = new VipKindAdapter(activity.kindList,activity.serviceList,activity);
		activity.servicesList.setAdapter(activity.kindsAdapter);
		activity.kindsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailed() {

	}
}
