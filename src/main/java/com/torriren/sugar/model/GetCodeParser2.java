/*
 * Maps a response onto GetCodeBean with GsonHelper. It takes the full set of BaseRequest flags
 * from the caller, while GetCodeSimpleParser does the same decoding with the inherited
 * two-argument defaults.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class GetCodeParser2 extends BaseRequest {
    final ApiClient apiModel;

    /**
     * Flags are forwarded in order: showLoadingView, closeActivity, useCache, autoDestroy.
     */
    GetCodeParser2(ApiClient apiModel, Context context, ResponseCallback callback,
            boolean showLoadingView, boolean closeActivity, boolean useCache,
            boolean autoDestroy) {
        super(context, callback, showLoadingView, closeActivity, useCache, autoDestroy);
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
