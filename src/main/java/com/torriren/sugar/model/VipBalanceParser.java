/*
 * Maps a VIP balance response onto VipBalanceBean with GsonHelper; the request uses BaseRequest's
 * two-argument constructor defaults.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.vipservices.VipBalanceBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class VipBalanceParser extends BaseRequest {
    final ApiClient apiModel;

    VipBalanceParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public VipBalanceBean parse(String response) {
        return GsonHelper.getInstance().fromJson(
                response, VipBalanceBean.class);
    }

}
