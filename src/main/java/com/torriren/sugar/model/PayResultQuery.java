/*
 * A framework request that maps a JSON response body onto a PayResultBean using GsonHelper. The
 * overridden parseResponse calls parse and returns its result.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class PayResultQuery extends BaseRequest
{
    final ApiClient owner;
    
    PayResultQuery(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Gives BaseRequest the PayResultBean as a plain Object.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body onto PayResultBean fields with one GsonHelper call.
     */
    public PayResultBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, PayResultBean.class);
    }
}
