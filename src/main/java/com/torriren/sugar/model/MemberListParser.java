/*
 * Decodes a JSON array of members into List<MemberBean>. On each call, parse creates a
 * MemberListTypeToken to supply the full parameterized type, then passes it with the body to
 * GsonHelper. The constructor forwards the loading, close, cache and auto-destroy flags to
 * BaseRequest unchanged.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 成员列表
 */
class MemberListParser extends BaseRequest {
    final ApiClient apiModel;

    MemberListParser(ApiClient apiModel, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<MemberBean> parse(String response) {
        Type type = new MemberListTypeToken(this).getType();
        // Unchecked cast that matches the List<MemberBean> type from the token.
        return (List<MemberBean>) GsonHelper.getInstance().fromJson(response, type);
    }

}
