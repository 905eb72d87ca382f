/*
 * A framework request that turns a JSON response body into a WxPayBean using GsonHelper. The
 * overridden parseResponse simply calls parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class WxPayParser extends BaseRequest
{
    final ApiClient owner;
    
    WxPayParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Passes the parsed WxPayBean back to BaseRequest as an Object.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body straight onto WxPayBean fields.
     */
    public WxPayBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, WxPayBean.class);
    }
}
