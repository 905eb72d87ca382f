/*
 * Performs no decoding. parseString returns its argument unchanged, and parseResponse passes that
 * String straight back.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class PlainTextParser extends BaseRequest {
    /**
     * ApiClient stored from the constructor.
     */
    final ApiClient owner;

    PlainTextParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Identity: an empty body stays empty and null stays null.
     */
    public String parseString(String paramString) {
        return paramString;
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseString(paramString);
    }
}
