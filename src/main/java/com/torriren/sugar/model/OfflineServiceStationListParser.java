/*
 * Request for the offline service station list. parseResponse delegates to parse, which turns the
 * response text, a JSON array, into a list of OfflineServiceStationBean.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.List;

/**
 * 线下服务站列表
 */
class OfflineServiceStationListParser extends BaseRequest {
    final ApiClient owner;

    OfflineServiceStationListParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<OfflineServiceStationBean> parse(String response) {
        // The TypeToken subclass carries the element type past erasure, so each array item becomes
        // an OfflineServiceStationBean instead of a generic map.
        return GsonHelper.getInstance().fromJson(response, new TypeToken<List<OfflineServiceStationBean>>() {
        }.getType());
    }
}
