/*
 * Request with no reply model: parse returns null for every response, so BaseRequest always
 * receives null from parseResponse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 无数据解析
 */
class NoDataParserE extends BaseRequest {
    final ApiClient apiModel;

    NoDataParserE(ApiClient apiModel, Context context, ResponseCallback callback) {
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
