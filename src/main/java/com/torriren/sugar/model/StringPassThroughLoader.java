/*
 * A framework request that gives the raw response body back unchanged as a String, with no JSON
 * mapping. parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringPassThroughLoader extends BaseRequest
{
    final ApiClient owner;
    
    StringPassThroughLoader(ApiClient apiClient, Context context, ResponseCallback responsecallback)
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
     * Returns the same string it receives, so any decoding is left to whoever handles the result.
     */
    public String parse(String s)
    {
        return s;
    }
}
