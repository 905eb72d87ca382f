/*
 * Converts an unread message response into a List of SugarFriendUnreadMessageBean. All decoding is
 * delegated to SugarFriendJsonParser.parseUnreadMessages, so the JSON layout rules live there
 * rather than in a Gson type.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.SugarFriendUnreadMessageBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.model.json.SugarFriendJsonParser;

import java.util.List;

/**
 * 未读消息
 */
class UnreadMessageListParser extends BaseRequest {
    final ApiClient apiModel;

    UnreadMessageListParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<SugarFriendUnreadMessageBean> parse(String response) {
        return SugarFriendJsonParser.parseUnreadMessages(response);
    }
}
