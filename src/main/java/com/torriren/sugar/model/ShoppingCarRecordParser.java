/*
 * Parses a response into ShoppingCarDataBean, the same type ShoppingCarParser2 produces, using
 * GsonHelper.getInstance(). parseResponse returns the bean as an Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShoppingCarDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShoppingCarRecordParser extends BaseRequest {
    /**
     * ApiClient passed by the creating code.
     */
    final ApiClient owner;

    ShoppingCarRecordParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Edits to ShoppingCarDataBean change the output of both cart parsers.
     */
    public ShoppingCarDataBean parseShoppingCarRecord(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ShoppingCarDataBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShoppingCarRecord(paramString);
    }
}
