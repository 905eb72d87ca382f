/*
 * Decodes a JSON array into a List of ShareGroupSugarFriendsBean. parseShareGroupSugarFriendsList
 * gets the parameterized type from ShareGroupSugarFriendsListToken, and parseResponse forwards to
 * it.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class ShareGroupSugarFriendsListParser extends BaseRequest {
    final ApiClient owner;

    ShareGroupSugarFriendsListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    public List<ShareGroupSugarFriendsBean> parseShareGroupSugarFriendsList(String paramString) {
        // The token keeps the element type that List.class would erase, so Gson builds beans
        // rather than generic maps.
        Type localType = new ShareGroupSugarFriendsListToken(this).getType();
        // The raw cast is unchecked; its correctness rests on the token's type.
        return (List) GsonHelper.getInstance().fromJson(paramString, localType);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseShareGroupSugarFriendsList(paramString);
    }
}
