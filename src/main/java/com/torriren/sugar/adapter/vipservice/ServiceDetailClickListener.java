/*
 * Opens the web detail page for one membership kind by passing the kind's URL under "vipUrl", then
 * applies the slide-in transition to the adapter's activity.
 */
package com.torriren.sugar.adapter.vipservice;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.vipservices.VipKindBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.vipservice.VipServicesDetailWapActivity;

class ServiceDetailClickListener implements View.OnClickListener {
	final VipKindAdapter adapter;
	final VipKindBean bean;

	ServiceDetailClickListener(VipKindAdapter adapter, VipKindBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, VipServicesDetailWapActivity.class);
		// The URL is read at tap time from the bean this listener was built with.
		intent.putExtra("vipUrl", bean.getVipUrl());
		adapter.activity.startActivity(intent);
		ActivityTransition.applySlideInTransition(adapter.activity);

	}
}
