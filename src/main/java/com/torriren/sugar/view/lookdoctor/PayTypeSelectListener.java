/*
 * Copies each pay-type choice from ShoppingPayTypeView into DBuyServiceActivity.payTypeIndex, so
 * the activity always holds the latest selected index.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

class PayTypeSelectListener implements ShoppingPayTypeView.OnPayTypeChangedListener {
	
	final DBuyServiceActivity activity;
	
	PayTypeSelectListener(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPayTypeChanged(int checkIndex) {
		activity.payTypeIndex = checkIndex;
	}
}
