/*
 * Request for the blood-sugar record list. parseResponse delegates to parse, which turns the
 * response text, a JSON array, into a list of ManagerSugarListBean.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torriren.sugar.bean.manager.ManagerSugarListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.List;

/**
 * 血糖记录列表
 */
class ManagerSugarListParser extends BaseRequest {
    final ApiClient owner;

    ManagerSugarListParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<ManagerSugarListBean> parse(String response) {
        // The anonymous TypeToken subclass keeps the generic element type that List.class would
        // lose, so Gson builds ManagerSugarListBean elements instead of maps.
        return GsonHelper.getInstance().fromJson(response, new TypeToken<List<ManagerSugarListBean>>() {
        }.getType());
    }
}
