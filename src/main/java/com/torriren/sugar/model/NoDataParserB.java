/*
 * Request with nothing to decode: parse ignores its argument and returns null, which parseResponse
 * passes straight back to BaseRequest.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 无数据解析
 */
class NoDataParserB extends BaseRequest {
    final ApiClient apiModel;

    NoDataParserB(ApiClient apiModel, Context context, ResponseCallback callback) {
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
