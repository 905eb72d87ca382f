/*
 * A framework request that returns the response body unchanged as a String. One constructor flag
 * is forwarded to BaseRequest.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringResultLoader extends BaseRequest
{
    final ApiClient owner;
    
    /**
     * The flag is passed as-is to BaseRequest's one-flag constructor; nothing in this class reads
     * it.
     */
    StringResultLoader(ApiClient apiClient, Context context, ResponseCallback responsecallback, boolean flag)
    {
        super(context, responsecallback, flag);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Returns the input string untouched.
     */
    public String parse(String s)
    {
        return s;
    }
}
