package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 用餐时间设置
 */
class SettingEatTimeAltParser extends BaseRequest {
    final ApiClient owner;

    SettingEatTimeAltParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public SettingEatTimeBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, SettingEatTimeBean.class);
    }
}
