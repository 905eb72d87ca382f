/*
 * Maps a response body to a DDoctorFollowBean. parseResponse forwards the raw text to
 * parseDDoctorFollow, which decodes it with the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DDoctorFollowBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DDoctorFollowParser extends BaseRequest {
	
	DDoctorFollowParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseDDoctorFollow(content);
	}
	
	/**
	 * DDoctorFollowStateParser decodes into the same DDoctorFollowBean, so both depend on that
	 * class's shape.
	 */
	public DDoctorFollowBean parseDDoctorFollow(String result) {
		return GsonHelper.getInstance().fromJson(result, DDoctorFollowBean.class);
	}
	
	
}
