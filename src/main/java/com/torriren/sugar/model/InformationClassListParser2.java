package com.torriren.sugar.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.List;

/**
 * 资讯列表
 */
class InformationClassListParser2 extends BaseRequest {
    final ApiClient owner;

    InformationClassListParser2(ApiClient apiClient, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<InformationClassBean> parse(String response) {
        return GsonHelper.getInstance().fromJson(response, new TypeToken<List<InformationClassBean>>() {
        }.getType());
    }
}
