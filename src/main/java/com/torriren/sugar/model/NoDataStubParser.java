/*
 * Leaves the response undecoded. parseResponse returns whatever parseNoData returns, which is null
 * for every input.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class NoDataStubParser extends BaseRequest {
    /**
     * ApiClient given at construction, after super receives the context and callback.
     */
    final ApiClient owner;

    NoDataStubParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Always null, never a NoDataBean instance.
     */
    public NoDataBean parseNoData(String paramString) {
        return null;
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseNoData(paramString);
    }
}
