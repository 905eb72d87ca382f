/*
 * Decodes a response body into one LotteryOrderBean with GsonHelper.getInstance();
 * LotteryOrderListParser reads the same bean type as a list instead. parseResponse only delegates.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class LotteryOrderParser extends BaseRequest {
    /**
     * ApiClient passed in by the creating code.
     */
    final ApiClient owner;

    LotteryOrderParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Expects a JSON object, not an array, because the target is a single bean.
     */
    public LotteryOrderBean parseLotteryOrder(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, LotteryOrderBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseLotteryOrder(paramString);
    }
}
