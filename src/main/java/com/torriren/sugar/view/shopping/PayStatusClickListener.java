/*
 * Click handler on the pay status page that calls navigateAfterPay with true.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class PayStatusClickListener implements View.OnClickListener {
	final ShoppingPayStatusActivity payStatusActivity;

	PayStatusClickListener(ShoppingPayStatusActivity activity) {
		this.payStatusActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.payStatusActivity.navigateAfterPay(true);
	}
}
