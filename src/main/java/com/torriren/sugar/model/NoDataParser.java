/*
 * Ignores the response body. parseNoData returns null for any string, and parseResponse hands that
 * null back through the BaseRequest hook.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class NoDataParser extends BaseRequest {
    final ApiClient owner;

    NoDataParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * The result is null on every call, so the return type carries no data.
     */
    public NoDataBean parseNoData(String paramString) {
        return null;
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseNoData(paramString);
    }
}
