/*
 * Request whose reply is not decoded: parse returns null for any body, so parseResponse hands null
 * back to BaseRequest whatever the server sends.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 无需解析
 */
class NoDataParser3 extends BaseRequest {
    final ApiClient apiModel;

    NoDataParser3(ApiClient apiModel, Context context, ResponseCallback callback) {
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
