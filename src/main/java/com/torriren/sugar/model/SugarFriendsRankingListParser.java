/*
 * Decodes the sugar-friend ranking array into List<SugarFriendsPankingListBean>. parse builds a
 * SugarFriendsRankingListTypeToken to carry the parameterized list type, because the element type
 * would otherwise be erased, and passes it with the body to GsonHelper.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 糖友排行列表
 */
class SugarFriendsRankingListParser extends BaseRequest {
    final ApiClient apiModel;

    SugarFriendsRankingListParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<SugarFriendsPankingListBean> parse(String response) {
        Type type = new SugarFriendsRankingListTypeToken(this).getType();
        // Unchecked cast that matches the token's List<SugarFriendsPankingListBean> type.
        return (List<SugarFriendsPankingListBean>) GsonHelper.getInstance().fromJson(response, type);
    }

}
