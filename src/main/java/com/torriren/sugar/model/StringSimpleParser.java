/*
 * Gives back the unmodified response String from parse; no JSON handling happens here, and
 * BaseRequest's two-argument defaults apply.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 返回原始字符串
 */
class StringSimpleParser extends BaseRequest {
    final ApiClient apiModel;

    StringSimpleParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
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
