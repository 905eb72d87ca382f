/*
 * Opens the purchase screen for one membership kind when its buy button is tapped. It passes that
 * kind under "vipinfo" and the adapter's whole list of purchasable services under "buyinfo", then
 * applies the slide-in transition to the adapter's activity.
 */
package com.torriren.sugar.adapter.vipservice;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.vipservices.VipKindBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.vipservice.VipBuyServiceActivity;

class BuyServiceClickListener implements View.OnClickListener {
	final VipKindAdapter adapter;
	final VipKindBean bean;

	BuyServiceClickListener(VipKindAdapter adapter ,VipKindBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}


	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, VipBuyServiceActivity.class);
		intent.putExtra("vipinfo", bean);
		intent.putParcelableArrayListExtra("buyinfo", adapter.buyServices);
		// The activity is started from the adapter's activity rather than its context, and the
		// transition is applied to that same activity right after.
		adapter.activity.startActivity(intent);
		ActivityTransition.applySlideInTransition(adapter.activity);

		
	}
}
