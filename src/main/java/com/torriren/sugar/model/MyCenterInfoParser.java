/*
 * Decodes the personal info response for the my-center page into MyCenterInfoBean with GsonHelper.
 * The six-argument constructor lets the caller set the loading view, activity closing, cache use
 * and auto-destroy behaviour of this request.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 我的中心个人信息
 */
class MyCenterInfoParser extends BaseRequest {
    final ApiClient apiModel;

    MyCenterInfoParser(ApiClient apiModel, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache, boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public MyCenterInfoBean parse(String response) {
        return GsonHelper.getInstance().fromJson(
                response, MyCenterInfoBean.class);
    }
}
