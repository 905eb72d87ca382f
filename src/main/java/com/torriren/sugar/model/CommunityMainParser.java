/*
 * Builds the community home page model, CommunityMainBean, from a response body. Decoding is done
 * by SugarFriendJsonParser.parseCommunityMain rather than plain Gson. The caller sets the loading,
 * close, cache and auto-destroy flags through the six-argument constructor.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.CommunityMainBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.model.json.SugarFriendJsonParser;

/**
 * 社区首页
 */
class CommunityMainParser extends BaseRequest {
    final ApiClient apiModel;

    CommunityMainParser(ApiClient apiModel, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    /**
     * Returns whatever parseCommunityMain produces for this body.
     */
    public CommunityMainBean parse(String response) {
        return SugarFriendJsonParser.parseCommunityMain(response);
    }

}
