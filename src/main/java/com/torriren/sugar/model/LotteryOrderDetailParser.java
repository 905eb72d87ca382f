/*
 * Parses a lottery order detail response into LotteryOrderDetailBean through
 * GsonHelper.getInstance(). parseResponse exposes that result to BaseRequest as an Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderDetailBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class LotteryOrderDetailParser extends BaseRequest {
    /**
     * ApiClient that builds this request, assigned once after super.
     */
    final ApiClient owner;

    LotteryOrderDetailParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Each body is one object, so a Class literal gives Gson the full target type.
     */
    public LotteryOrderDetailBean parseLotteryOrderDetail(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, LotteryOrderDetailBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseLotteryOrderDetail(paramString);
    }
}
