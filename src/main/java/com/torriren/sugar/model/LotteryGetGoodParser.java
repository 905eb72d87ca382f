/*
 * Decodes a response body into a LotteryGetGoodBean using GsonHelper.getInstance(). parseResponse,
 * the BaseRequest hook, simply returns what parseLotteryGetGood produces.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.lottery.LotteryGetGoodBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class LotteryGetGoodParser extends BaseRequest {
    /**
     * ApiClient stored from the constructor.
     */
    final ApiClient owner;

    LotteryGetGoodParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * There is no try/catch here, so exceptions from fromJson pass to the caller of parseResponse.
     */
    public LotteryGetGoodBean parseLotteryGetGood(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, LotteryGetGoodBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseLotteryGetGood(paramString);
    }
}
