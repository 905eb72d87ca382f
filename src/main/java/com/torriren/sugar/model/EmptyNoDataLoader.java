/*
 * A framework request whose parse ignores the response body and returns null, so the result handed
 * back through parseResponse carries no NoDataBean.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class EmptyNoDataLoader extends BaseRequest
{
    final ApiClient owner;
    
    EmptyNoDataLoader(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Forwards to parse, so the hook always yields null here.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Returns null for every input, even a non-empty JSON body.
     */
    public NoDataBean parse(String s)
    {
        return null;
    }
}
