/*
 * Parses a shop payment info response into ShopPayInfoBean through GsonHelper.getInstance().
 * ShopPayInfoRecordParser decodes into the same bean type. parseResponse only delegates.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShopPayInfoBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShopPayInfoParser extends BaseRequest {
    /**
     * ApiClient set once in the constructor.
     */
    final ApiClient owner;

    ShopPayInfoParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * There is no try/catch, so parse exceptions go to the caller.
     */
    public ShopPayInfoBean parseShopPayInfo(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ShopPayInfoBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShopPayInfo(paramString);
    }
}
