/*
 * A framework request that turns a JSON response body into a PayResultBean via GsonHelper.
 * BaseRequest's parseResponse hook forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class PayResultParser extends BaseRequest
{
    final ApiClient owner;
    
    PayResultParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the bean typed as Object, as the hook declares; parse keeps the PayResultBean type.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Reads the JSON body directly into PayResultBean fields.
     */
    public PayResultBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, PayResultBean.class);
    }
}
