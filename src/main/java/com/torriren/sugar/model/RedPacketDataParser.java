/*
 * Decodes a red packet reply into GrouppurchaseSendRedParDataBean with GsonHelper. Because the
 * target is a bean class, the body is decoded as a single JSON object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.sugarfriend.GrouppurchaseSendRedParDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class RedPacketDataParser extends BaseRequest {
    final ApiClient apiModel;

    RedPacketDataParser(ApiClient apiModel, Context context, ResponseCallback callback) {
        super(context, callback);
        this.apiModel = apiModel;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public GrouppurchaseSendRedParDataBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, GrouppurchaseSendRedParDataBean.class);
    }
}
