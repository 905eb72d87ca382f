/*
 * Converts a community article list response into a List of CommunityArticleListBean. Unlike the
 * Gson-based parsers beside it, it hands all decoding to
 * SugarFriendJsonParser.parseCommunityArticleList, so the rules for the JSON shape live there.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.model.json.SugarFriendJsonParser;

import java.util.List;

/**
 * 社区文章列表
 */
class CommunityArticleListParser extends BaseRequest {
    final ApiClient apiModel;

    CommunityArticleListParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    /**
     * Returns the typed list as Object to satisfy the BaseRequest contract.
     */
    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<CommunityArticleListBean> parse(String response) {
        return SugarFriendJsonParser.parseCommunityArticleList(response);
    }
}
