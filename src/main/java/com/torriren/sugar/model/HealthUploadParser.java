/*
 * Request for uploading a health score whose reply body is not read: parse returns null for any
 * response. It also overrides onErrorResponse, so a Volley failure only writes an error log entry
 * and does not call the inherited handler.
 */
package com.torriren.sugar.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

/**
 * 上传健康分
 */
class HealthUploadParser extends BaseRequest {
    final ApiClient apiModel;

    HealthUploadParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    /**
     * Replaces the inherited error handling and does not call super.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley错误POST ", "上传健康分错误");
    }

    public NoDataBean parse(String response) {

        return null;
    }
}
