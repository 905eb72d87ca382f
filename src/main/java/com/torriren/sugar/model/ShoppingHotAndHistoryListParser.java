/*
 * Turns the hot-and-history response into one ShoppingHotAndHistoryListBean via
 * GsonHelper.getInstance(), using a Class literal rather than a TypeToken. parseResponse delegates
 * to parseShoppingHotAndHistoryList.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShoppingHotAndHistoryListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShoppingHotAndHistoryListParser extends BaseRequest {
    /**
     * ApiClient that created this request, set once.
     */
    final ApiClient owner;

    ShoppingHotAndHistoryListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * There is no try/catch, so any exception from fromJson leaves this method.
     */
    public ShoppingHotAndHistoryListBean parseShoppingHotAndHistoryList(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ShoppingHotAndHistoryListBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShoppingHotAndHistoryList(paramString);
    }
}
