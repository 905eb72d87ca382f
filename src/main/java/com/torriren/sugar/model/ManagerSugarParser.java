/*
 * Request for the blood-sugar home-page data. parseResponse delegates to parse, which maps the
 * response text onto a ManagerSugarBean with the shared GsonHelper. Only context and callback are
 * passed to BaseRequest, and the creating ApiClient is kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 血糖管理首页数据
 */
class ManagerSugarParser extends BaseRequest {
    final ApiClient owner;

    ManagerSugarParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public ManagerSugarBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, ManagerSugarBean.class);
    }
}
