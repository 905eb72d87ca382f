/*
 * Turns a community comment response into a CommentDataBean by handing the raw JSON text to the
 * shared GsonHelper; parseResponse is the inherited hook, and it forwards to parse, the typed
 * entry point.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.CommentDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 社区评论
 */
class CommentDataParser extends BaseRequest {
    /**
     * ApiClient passed in at construction and fixed for the life of this request.
     */
    final ApiClient apiModel;

    CommentDataParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public CommentDataBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, CommentDataBean.class);
    }
}
