package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 血糖正常范围设置
 */
class SettingSugarNormalParser2 extends BaseRequest {
    final ApiClient owner;

    SettingSugarNormalParser2(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public SettingSugarNormalBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, SettingSugarNormalBean.class);
    }
}
