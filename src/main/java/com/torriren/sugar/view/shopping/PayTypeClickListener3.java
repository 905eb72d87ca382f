/*
 * Handles taps in the pay-type popup of ShoppingOrderListView by setting orderType, closing the
 * popup and calling loadOrdersByStatus. The weixin item sets type 1 and the alipay item type 0,
 * but both use type 3 when payAmount is zero. The balance item uses type 3 and shows a confirm
 * dialog instead, leaving the popup open, when the balance is below payAmount.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;

class PayTypeClickListener3 implements View.OnClickListener {
	final ShoppingOrderListView payPage;

	PayTypeClickListener3(ShoppingOrderListView page) {
		this.payPage = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pop_pay_type_tv_weixin_pay:
				// Nothing left to pay: settle it the same way as a balance payment
				if (payPage.payAmount == 0) {
					payPage.orderType = 3;
					payPage.orderRequester.dismissPopup();
					payPage.loadOrdersByStatus();
					return;
				}
				payPage.orderType = 1;
				payPage.orderRequester.dismissPopup();
				payPage.loadOrdersByStatus();
				break;
			case R.id.pop_pay_type_tv_alipay_pay:
				// Same zero-amount rule as the weixin case.
				if (payPage.payAmount == 0) {
					payPage.orderType = 3;
					payPage.orderRequester.dismissPopup();
					payPage.loadOrdersByStatus();
					return;
				}
				payPage.orderType = 0;
				payPage.orderRequester.dismissPopup();
				payPage.loadOrdersByStatus();
				break;
			case R.id.pop_pay_type_tv_balance_pay:
				payPage.orderType = 3;
				// Example: a balance of 5.00 against a payAmount of 8.00 opens the dialog, with
				// orderType already set to 3; a balance of 10.00 goes straight on to loading.
				if (payPage.getDialogHelper().getBalance() < payPage.payAmount) {
					payPage.confirmDialog.showDialog(payPage.context.getString(R.string.shop_pay_tip3), payPage.context.getString(R.string.shop_pay_tip5), payPage.context.getString(R.string.shop_pay_tip4), new PayTypeConfirmCallback(this));
					return;
				}
				payPage.orderRequester.dismissPopup();
				payPage.loadOrdersByStatus();
				break;
			default:
				break;
		}
	}
}
