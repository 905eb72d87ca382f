/*
 * Request for one offline service station's details. parseResponse delegates to parse, which maps
 * the response text onto an OfflineServiceStationDetailBean with the shared GsonHelper. Only
 * context and callback reach BaseRequest, and the creating ApiClient is kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationDetailBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 线下服务站详情
 */
class OfflineServiceStationDetailParser extends BaseRequest {
    final ApiClient owner;

    OfflineServiceStationDetailParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public OfflineServiceStationDetailBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, OfflineServiceStationDetailBean.class);
    }
}
