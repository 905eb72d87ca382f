/*
 * Returns the raw response String unchanged from parse. The six-argument constructor forwards the
 * loading, activity closing, cache and auto-destroy flags to BaseRequest.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 返回原始字符串
 */
class StringParser extends BaseRequest {
    final ApiClient apiModel;

    StringParser(ApiClient apiModel, Context context, ResponseCallback callback, boolean showLoadingView,
            boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public String parse(String response) {
        return response;
    }
}
