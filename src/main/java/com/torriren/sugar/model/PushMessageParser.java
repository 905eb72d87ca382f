/*
 * Maps a push message response body onto PushMessageBean with GsonHelper; parseResponse forwards
 * to parse and returns the bean as Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.PushMessageBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class PushMessageParser extends BaseRequest {
    final ApiClient apiModel;

    PushMessageParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public PushMessageBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, PushMessageBean.class);
    }
}
