/*
 * Decodes the VIP purchase and service kinds reply into a single VipBuyAndKindsServices object via
 * GsonHelper, using BaseRequest's two-argument defaults.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.vipservices.VipBuyAndKindsServices;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class VipBuyKindsParser extends BaseRequest {
    final ApiClient apiModel;

    VipBuyKindsParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public VipBuyAndKindsServices parse(String response) {
        return GsonHelper.getInstance().fromJson(response,
                VipBuyAndKindsServices.class);
    }

}
