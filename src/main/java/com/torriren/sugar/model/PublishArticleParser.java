/*
 * Decodes the reply to publishing an article into SugarFriendPublishArticleSucceedBean using
 * GsonHelper. parseResponse only returns that bean as Object, and the request uses BaseRequest's
 * two-argument constructor.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 发表文章
 */
class PublishArticleParser extends BaseRequest {
    final ApiClient apiModel;

    PublishArticleParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public SugarFriendPublishArticleSucceedBean parse(String response) {
        return GsonHelper.getInstance().fromJson(
                response, SugarFriendPublishArticleSucceedBean.class);
    }
}
