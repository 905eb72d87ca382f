/*
 * Request that ignores the server reply: parse returns null regardless of the body, so
 * parseResponse always yields null, using BaseRequest's two-argument defaults.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 无数据解析
 */
class NoDataSimpleParser extends BaseRequest {
    final ApiClient apiModel;

    NoDataSimpleParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public NoDataBean parse(String response) {
        return null;
    }
}
