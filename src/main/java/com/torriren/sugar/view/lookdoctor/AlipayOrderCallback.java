/*
 * Handles the reply to an Alipay order request from DBuyServiceActivity: on success it records the
 * order number and starts Alipay payment with the selected period's price.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceAlipayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class AlipayOrderCallback implements ResponseCallback<DBuyServiceAlipayBean> {
	
	final DBuyServiceActivity activity;
	
	AlipayOrderCallback(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart() {
		activity.showLoading();
	}
	
	@Override
	public void onResult(ResponseWrapper<DBuyServiceAlipayBean> wrapper) {
		activity.hideLoading();
		
		if (wrapper.result.code != 1 || wrapper.data == null) {
			return;
		}
		
		activity.orderNo = wrapper.data.getBuyNum();
		// selectedPeriod is 1-based, so period 1 reads serviceList index 0; a code other than 1 or
		// missing data skips payment entirely.
		activity.payTypeController.payByAlipay(
				activity.getWindow().getDecorView(), activity.getString(
				R.string.alipay_orderinformationstr),
				activity.orderNo,
				"" + activity.serviceList.get(
						activity.selectedPeriod - 1).getPrice(),
				"",
				activity);
	}
}
