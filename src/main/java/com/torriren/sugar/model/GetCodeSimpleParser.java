/*
 * Decodes a response into GetCodeBean via GsonHelper, using only a context and a callback and
 * leaving loading, cache and teardown behaviour to BaseRequest's two-argument constructor.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class GetCodeSimpleParser extends BaseRequest {
    final ApiClient apiModel;

    GetCodeSimpleParser(ApiClient apiModel, Context context, ResponseCallback callback) {

        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public GetCodeBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, GetCodeBean.class);
    }
}
