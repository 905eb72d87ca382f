package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * Hands the response body on unchanged.
 */
class PlainStringParser extends BaseRequest {
    final ApiClient owner;

    PlainStringParser(ApiClient apiClient, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public String parse(String response) {
        return response;
    }
}
