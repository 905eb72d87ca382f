/*
 * A framework request that discards the response body. parse returns null whatever arrives, and
 * parseResponse passes that null on to BaseRequest.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class EmptyNoDataParser extends BaseRequest
{
    final ApiClient owner;
    
    EmptyNoDataParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Always yields null, because parse never reads its argument.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Returns null for any body, empty or not; no NoDataBean is ever built.
     */
    public NoDataBean parse(String s)
    {
        return null;
    }
}
