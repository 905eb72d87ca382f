/*
 * Turns a server response body into an ApplyTestStripsListBean by handing the whole string to
 * GsonHelper.getInstance(). parseResponse is the BaseRequest hook, and it only delegates to the
 * typed parse method.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.controlsugargold.ApplyTestStripsListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ApplyTestStripsListParser extends BaseRequest {
    /**
     * ApiClient that built this request, set once in the constructor.
     */
    final ApiClient owner;

    ApplyTestStripsListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Single-object target, so a Class literal is enough and no TypeToken is needed.
     */
    public ApplyTestStripsListBean parseApplyTestStripsList(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, ApplyTestStripsListBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseApplyTestStripsList(paramString);
    }
}
