package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 上传结果
 */
class UploadSucDataParser extends BaseRequest {
    final ApiClient owner;

    UploadSucDataParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public UploadSucDataBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, UploadSucDataBean.class);
    }
}
