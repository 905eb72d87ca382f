/*
 * Decodes the response into a single HalfPriceListBeanList, passed to GsonHelper as a plain Class
 * literal with no TypeToken. parseResponse delegates to parseHalfPriceList.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.HalfPriceListBeanList;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class HalfPriceListParser extends BaseRequest {
    /**
     * ApiClient supplied by the code that builds this request.
     */
    final ApiClient owner;

    HalfPriceListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Exceptions from fromJson are not caught here.
     */
    public HalfPriceListBeanList parseHalfPriceList(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, HalfPriceListBeanList.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseHalfPriceList(paramString);
    }
}
