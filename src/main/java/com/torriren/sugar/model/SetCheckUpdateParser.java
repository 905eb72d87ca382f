/*
 * Request for the update check. parseResponse delegates to parse, which maps the response text
 * onto a SetCheckUpdate bean with the shared GsonHelper. Only context and callback reach
 * BaseRequest, and the creating ApiClient is kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.SetCheckUpdate;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 检查更新
 */
class SetCheckUpdateParser extends BaseRequest {
    final ApiClient owner;

    SetCheckUpdateParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public SetCheckUpdate parse(String response) {
        return GsonHelper.getInstance().fromJson(response, SetCheckUpdate.class);
    }
}
