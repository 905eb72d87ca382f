/*
 * Request for the "other records" data. parseResponse delegates to parse, which maps the response
 * text onto a ManagerOtherBean with the shared GsonHelper. The loading-view, close-activity, cache
 * and auto-destroy switches are forwarded unchanged to BaseRequest, and the creating ApiClient is
 * kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 其他记录
 */
class ManagerOtherParser extends BaseRequest {
    final ApiClient owner;

    ManagerOtherParser(ApiClient apiClient, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public ManagerOtherBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, ManagerOtherBean.class);
    }
}
