/*
 * Decodes the same List<CommunityBean> as the flagged list parser, but is built with the
 * two-argument BaseRequest constructor, so the inherited defaults govern loading, caching and
 * teardown. Its own token class supplies the generic list type.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 社区列表
 */
class CommunityListSimpleParser extends BaseRequest {
    final ApiClient apiModel;

    CommunityListSimpleParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<CommunityBean> parse(String response) {
        // The token's superclass gives Gson the element type that List.class alone would lose.
        Type type = new CommunityListSimpleTypeToken(this).getType();
        return (List<CommunityBean>) GsonHelper.getInstance().fromJson(response, type);
    }

}
