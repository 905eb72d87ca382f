/*
 * Request for the free-question answer. parseResponse hands the response text to parse, which maps
 * it onto a DFreeAskBean with the shared GsonHelper. Only context and callback reach BaseRequest,
 * so its other settings are whatever the two-argument constructor chooses.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DFreeAskBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 免费提问
 */
class DFreeAskParser extends BaseRequest {
    final ApiClient owner;

    DFreeAskParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public DFreeAskBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, DFreeAskBean.class);
    }
}
