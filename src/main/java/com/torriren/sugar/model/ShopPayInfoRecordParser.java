/*
 * Decodes the response into a ShopPayInfoBean, the same target type as ShopPayInfoParser, using
 * GsonHelper.getInstance(). parseResponse forwards to parseShopPayInfoRecord.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShopPayInfoBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShopPayInfoRecordParser extends BaseRequest {
    /**
     * ApiClient handed in at construction.
     */
    final ApiClient owner;

    ShopPayInfoRecordParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Changing ShopPayInfoBean affects both this parser and ShopPayInfoParser.
     */
    public ShopPayInfoBean parseShopPayInfoRecord(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ShopPayInfoBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShopPayInfoRecord(paramString);
    }
}
