package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * Hands the response body on unchanged.
 */
class RawPayloadParser extends BaseRequest {
    final ApiClient owner;

    RawPayloadParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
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
