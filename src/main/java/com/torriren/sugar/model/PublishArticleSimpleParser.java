/*
 * Turns the reply to publishing an article into SugarFriendPublishArticleSucceedBean through
 * GsonHelper. It uses the same target class and two-argument BaseRequest setup as
 * PublishArticleParser.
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
class PublishArticleSimpleParser extends BaseRequest {
    final ApiClient apiModel;

    PublishArticleSimpleParser(ApiClient apiModel, Context context, ResponseCallback callback) {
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
