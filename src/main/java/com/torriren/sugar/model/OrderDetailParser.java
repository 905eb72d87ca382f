/*
 * Decodes an order detail response into OrderDetailBean via GsonHelper.getInstance().
 * parseResponse delegates to parseOrderDetail and returns the bean as an Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.OrderDetailBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class OrderDetailParser extends BaseRequest {
    /**
     * ApiClient kept from the constructor.
     */
    final ApiClient owner;

    OrderDetailParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Exceptions thrown by fromJson are not caught here.
     */
    public OrderDetailBean parseOrderDetail(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, OrderDetailBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseOrderDetail(paramString);
    }
}
