/*
 * Hands the response text back untouched. parseRawText is an identity method that parseResponse
 * calls, so the caller gets a String rather than a bean.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class RawTextParser extends BaseRequest {
    final ApiClient owner;

    RawTextParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Whitespace and JSON structure are kept exactly as received.
     */
    public String parseRawText(String paramString) {
        return paramString;
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseRawText(paramString);
    }
}
