/*
 * A framework request that maps a JSON response body onto a NoDataBean through GsonHelper. The
 * BaseRequest parseResponse hook delegates to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class NoDataBeanParser extends BaseRequest
{
    final ApiClient owner;
    
    NoDataBeanParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the NoDataBean as a plain Object; parse keeps its concrete type.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Reads the whole body into NoDataBean fields with a single GsonHelper call.
     */
    public NoDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, NoDataBean.class);
    }
}
