/*
 * A framework request that passes the raw response body through as a String. Its four constructor
 * flags go to BaseRequest, and parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringResultFetcher extends BaseRequest
{
    final ApiClient owner;
    
    /**
     * The four flags reach BaseRequest's four-flag constructor unchanged and in order; this class
     * does not read them.
     */
    StringResultFetcher(ApiClient apiClient, Context context, ResponseCallback responsecallback, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag)
    {
        super(context, responsecallback, firstFlag, secondFlag, thirdFlag, fourthFlag);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Returns the body string as given, without parsing it.
     */
    public String parse(String s)
    {
        return s;
    }
}
