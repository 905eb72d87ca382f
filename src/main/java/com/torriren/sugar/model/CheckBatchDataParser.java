/*
 * A framework request that maps a JSON response body onto a CheckBatchDataBean through GsonHelper.
 * The overridden parseResponse hook only forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.batchupload.CheckBatchDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class CheckBatchDataParser extends BaseRequest
{
    final ApiClient owner;
    
    CheckBatchDataParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * BaseRequest receives the bean as a plain Object; parse returns the same result with its
     * CheckBatchDataBean type.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the whole body onto CheckBatchDataBean in one call.
     */
    public CheckBatchDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, CheckBatchDataBean.class);
    }
}
