/*
 * Decodes the response into a SettingSugarNormalBean with GsonHelper.getInstance(). parseResponse
 * is the BaseRequest override and simply forwards to parseSettingSugarNormal.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class SettingSugarNormalParser extends BaseRequest {
    /**
     * ApiClient that created this request.
     */
    final ApiClient owner;

    SettingSugarNormalParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * The whole body is decoded in one call, and any exception from fromJson propagates.
     */
    public SettingSugarNormalBean parseSettingSugarNormal(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, SettingSugarNormalBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseSettingSugarNormal(paramString);
    }
}
