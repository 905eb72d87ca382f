/*
 * A framework request that reads a JSON response body into a NoDataBean with GsonHelper. Unlike
 * the empty loaders, it actually parses the body, and parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class NoDataBeanLoader extends BaseRequest
{
    final ApiClient owner;
    
    NoDataBeanLoader(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Hands the parsed NoDataBean to BaseRequest as an Object.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body onto NoDataBean fields rather than discarding it.
     */
    public NoDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, NoDataBean.class);
    }
}
