/*
 * Maps a response body onto ControlBloodSugarIncentivePayData through GsonHelper.getInstance().
 * BaseRequest calls parseResponse, which returns the typed result as a plain Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ControlBloodSugarIncentivePayData;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ControlBloodSugarIncentivePayParser extends BaseRequest {
    /**
     * ApiClient passed in at construction and kept for this request's lifetime.
     */
    final ApiClient owner;

    ControlBloodSugarIncentivePayParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * The entire body is decoded in one call; nothing is stripped or unwrapped first.
     */
    public ControlBloodSugarIncentivePayData parseControlBloodSugarIncentivePay(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ControlBloodSugarIncentivePayData.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseControlBloodSugarIncentivePay(paramString);
    }
}
