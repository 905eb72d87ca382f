/*
 * Hands back the response body exactly as received, with BaseRequest's two-argument defaults;
 * parse does no decoding.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringPlainParser extends BaseRequest {
    final ApiClient apiModel;

    StringPlainParser(ApiClient apiModel, Context context, ResponseCallback callback) {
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
