/*
 * Decodes the list of sugar-friend groups to join into one JoinSugarFriendsListBean object with
 * GsonHelper, so the top level of the response is decoded as an object, not as an array. The
 * caller sets all four BaseRequest flags through the six-argument constructor.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.JoinSugarFriendsListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 加入糖友帮列表
 */
class JoinSugarFriendsListParser extends BaseRequest {
    final ApiClient apiModel;

    JoinSugarFriendsListParser(ApiClient apiModel, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public JoinSugarFriendsListBean parse(String response) {
        return GsonHelper.getInstance().fromJson(
                response, JoinSugarFriendsListBean.class);
    }

}
