/*
 * Passes the response body through untouched: parse returns the same String, so any decoding is
 * left to whoever receives the result. The caller sets the loading, close, cache and auto-destroy
 * flags.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 返回原始字符串
 */
class StringFlagParser extends BaseRequest {
    final ApiClient apiModel;

    StringFlagParser(ApiClient apiModel, Context context, ResponseCallback callback, boolean showLoadingView,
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
