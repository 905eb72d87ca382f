/*
 * Decodes an upload success reply into UploadSucDataBean through GsonHelper; parseResponse returns
 * that bean as Object to BaseRequest.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class UploadSuccessParser extends BaseRequest {
    final ApiClient apiModel;

    UploadSuccessParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public UploadSucDataBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response,
                UploadSucDataBean.class);
    }
}
