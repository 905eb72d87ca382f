package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * Request whose parsed result is always null; the body is ignored.
 */
class NoDataFallbackParser2 extends BaseRequest {
    final ApiClient owner;

    NoDataFallbackParser2(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public NoDataBean parse(String response) {
        return null;
    }
}
