/*
 * Converts a response body into a GroupShareWeChartUrlBean via GsonHelper.getInstance().
 * parseResponse just forwards to parseGroupShareWeChartUrl, so callers of the BaseRequest hook
 * receive the bean as an Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.GroupShareWeChartUrlBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class GroupShareWeChartUrlParser extends BaseRequest {
    final ApiClient owner;

    GroupShareWeChartUrlParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * The body is decoded whole with no try/catch, so any parse exception leaves this method.
     */
    public GroupShareWeChartUrlBean parseGroupShareWeChartUrl(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, GroupShareWeChartUrlBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseGroupShareWeChartUrl(paramString);
    }
}
