/*
 * Decodes a JSON array of community entries into List<CommunityBean>. A generic List type is
 * erased at runtime, so parse builds a CommunityListTypeToken whose superclass carries the full
 * List<CommunityBean> type and gives that Type to GsonHelper.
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
class CommunityListParser extends BaseRequest {
    final ApiClient apiModel;

    CommunityListParser(ApiClient apiModel, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<CommunityBean> parse(String response) {
        // A new token is made on each call; the Type it reports does not depend on the parser
        // passed in.
        Type type = new CommunityListTypeToken(this).getType();
        // The cast is unchecked; it matches because the Type passed in is List<CommunityBean>.
        return (List<CommunityBean>) GsonHelper.getInstance().fromJson(response, type);
    }

}
