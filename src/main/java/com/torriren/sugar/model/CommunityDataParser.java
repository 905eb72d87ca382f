/*
 * Request for community data. Its parseResponse hook hands the raw response text to parse, which
 * maps it onto a CommunityDataBean with the shared GsonHelper. The constructor passes the
 * loading-view, close-activity, cache and auto-destroy switches straight to BaseRequest and keeps
 * the creating ApiClient in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.CommunityDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 社区数据
 */
class CommunityDataParser extends BaseRequest {
    final ApiClient owner;

    CommunityDataParser(ApiClient apiClient, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public CommunityDataBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, CommunityDataBean.class);
    }
}
