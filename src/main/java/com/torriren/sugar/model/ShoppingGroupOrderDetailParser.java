/*
 * Decodes a group order detail response into ShoppingGroupOrderDetailBean with
 * GsonHelper.getInstance(). parseResponse is the BaseRequest override and forwards straight to
 * parseShoppingGroupOrderDetail.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShoppingGroupOrderDetailBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShoppingGroupOrderDetailParser extends BaseRequest {
    /**
     * ApiClient assigned after the superclass constructor receives the context and callback.
     */
    final ApiClient owner;

    ShoppingGroupOrderDetailParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * The target is a single object, so a Class literal is enough; exceptions are not caught.
     */
    public ShoppingGroupOrderDetailBean parseShoppingGroupOrderDetail(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ShoppingGroupOrderDetailBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShoppingGroupOrderDetail(paramString);
    }
}
