/*
 * Maps a response body to an EditAddressBean. parseResponse overrides the BaseRequest method and
 * forwards the raw text to parseEditAddress, which uses the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.EditAddressBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class EditAddressParser extends BaseRequest {
	
	EditAddressParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseEditAddress(content);
	}
	
	/**
	 * This method is public, so the same decoding can be applied to any string directly.
	 */
	public EditAddressBean parseEditAddress(String result) {
		return GsonHelper.getInstance().fromJson(result, EditAddressBean.class);
	}
}
