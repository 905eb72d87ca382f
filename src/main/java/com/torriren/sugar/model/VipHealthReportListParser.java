/*
 * Decodes the VIP health report list response into one VIPHealthReportListBean via
 * GsonHelper.getInstance(), with no TypeToken. parseResponse forwards to parseVipHealthReportList.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.VIPHealthReportListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class VipHealthReportListParser extends BaseRequest {
    /**
     * ApiClient passed in by the code that builds this request.
     */
    final ApiClient owner;

    VipHealthReportListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    /**
     * Exceptions from fromJson are not caught here.
     */
    public VIPHealthReportListBean parseVipHealthReportList(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, VIPHealthReportListBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseVipHealthReportList(paramString);
    }
}
