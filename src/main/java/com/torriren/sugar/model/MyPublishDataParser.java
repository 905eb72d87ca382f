/*
 * Request for the user's own posts. parseResponse delegates to parse, which maps the response text
 * onto a MyPublishDataBean with the shared GsonHelper. Only context and callback reach
 * BaseRequest, and the creating ApiClient is kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.MyPublishDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 我的发布
 */
class MyPublishDataParser extends BaseRequest {
    final ApiClient owner;

    MyPublishDataParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public MyPublishDataBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, MyPublishDataBean.class);
    }
}
