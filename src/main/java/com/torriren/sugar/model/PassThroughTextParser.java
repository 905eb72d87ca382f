/*
 * Returns the response body as-is. parsePassThroughText is the identity function and parseResponse
 * forwards to it, so callers receive the raw String.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class PassThroughTextParser extends BaseRequest {
    final ApiClient owner;

    PassThroughTextParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * No trimming or conversion is done; null in gives null out.
     */
    public String parsePassThroughText(String paramString) {
        return paramString;
    }

    @Override
    public Object parseResponse(String paramString) {
        return parsePassThroughText(paramString);
    }
}
