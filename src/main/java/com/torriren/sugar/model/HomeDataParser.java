/*
 * Turns the home-data response string into a HomeDataBean with GsonHelper.getInstance().
 * parseResponse is the BaseRequest override and only delegates.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.HomeDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class HomeDataParser extends BaseRequest {
    /**
     * ApiClient that created this request, set in the constructor.
     */
    final ApiClient owner;

    HomeDataParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * The whole body is passed to fromJson in one step, with no try/catch.
     */
    public HomeDataBean parseHomeData(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, HomeDataBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseHomeData(paramString);
    }
}
