/*
 * Parses a group-purchase detail response into GroupPurchaseDetailBean. The typed method does the
 * GsonHelper call, and parseResponse exposes the result through the BaseRequest contract as an
 * Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class GroupPurchaseDetailParser extends BaseRequest {
    /**
     * Owning ApiClient, assigned after the superclass constructor has taken the context and
     * callback.
     */
    final ApiClient owner;

    GroupPurchaseDetailParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    public GroupPurchaseDetailBean parseGroupPurchaseDetail(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, GroupPurchaseDetailBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseGroupPurchaseDetail(paramString);
    }
}
