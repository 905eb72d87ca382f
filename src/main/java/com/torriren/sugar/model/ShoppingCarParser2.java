/*
 * Decodes a shopping-cart response into ShoppingCarDataBean via GsonHelper.getInstance();
 * ShoppingCarRecordParser targets the same bean. parseResponse only forwards to parseShoppingCar.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShoppingCarDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShoppingCarParser2 extends BaseRequest {
    /**
     * ApiClient kept from construction.
     */
    final ApiClient owner;

    ShoppingCarParser2(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * The whole body goes to fromJson, and errors are not caught here.
     */
    public ShoppingCarDataBean parseShoppingCar(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ShoppingCarDataBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShoppingCar(paramString);
    }
}
