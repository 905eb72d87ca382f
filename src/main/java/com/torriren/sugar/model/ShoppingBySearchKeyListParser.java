/*
 * Decodes a search-by-keyword response into a ShoppingBySearchKeyList, passed to GsonHelper as a
 * plain Class literal with no TypeToken. parseResponse forwards to parseShoppingBySearchKeyList.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShoppingBySearchKeyList;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShoppingBySearchKeyListParser extends BaseRequest {
    /**
     * ApiClient that created this request.
     */
    final ApiClient owner;

    ShoppingBySearchKeyListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Whatever fromJson throws on bad input is not caught here.
     */
    public ShoppingBySearchKeyList parseShoppingBySearchKeyList(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ShoppingBySearchKeyList.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShoppingBySearchKeyList(paramString);
    }
}
