/*
 * Decodes a community detail response into a CommunityDetailBean through GsonHelper. It uses the
 * six-argument BaseRequest constructor, so the caller decides the loading view, activity closing,
 * cache and auto-destroy settings for this request.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.CommunityDetailBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 社区详情
 */
class CommunityDetailParser extends BaseRequest {
    final ApiClient apiModel;

    /**
     * All four flags go to BaseRequest unchanged; this class keeps no copy of them.
     */
    CommunityDetailParser(ApiClient apiModel, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public CommunityDetailBean parse(String response) {
        return GsonHelper.getInstance().fromJson(
                response, CommunityDetailBean.class);
    }

}
