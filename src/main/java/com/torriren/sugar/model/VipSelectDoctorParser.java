/*
 * Decodes the VIP doctor selection reply into VipSelectDoctorServerBean via GsonHelper, but first
 * writes the whole raw body to the error log.
 */
package com.torriren.sugar.model;

import android.content.Context;
import android.util.Log;

import com.torriren.sugar.bean.vipservices.VipSelectDoctorServerBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class VipSelectDoctorParser extends BaseRequest {
    final ApiClient apiModel;

    VipSelectDoctorParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public VipSelectDoctorServerBean parse(String response) {
        // The full response text goes to the log at error level before it is parsed.
        Log.e("date::", response);
        return GsonHelper.getInstance().fromJson(
                response, VipSelectDoctorServerBean.class);
    }
}
