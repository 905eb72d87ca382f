/*
 * A framework request that hands the raw response body back as a String, with no mapping.
 * parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringResultParser extends BaseRequest
{
    final ApiClient owner;
    
    StringResultParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Returns exactly the string it was given, so callers see the unparsed server text.
     */
    public String parse(String s)
    {
        return s;
    }
}
