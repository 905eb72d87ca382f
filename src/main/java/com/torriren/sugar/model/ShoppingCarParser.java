/*
 * A framework request that reads a JSON response body into a ShoppingCarBean with GsonHelper. The
 * overridden parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ShoppingCarParser extends BaseRequest
{
    final ApiClient owner;
    
    ShoppingCarParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Hands the parsed ShoppingCarBean back to BaseRequest as an Object.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the whole JSON body onto ShoppingCarBean fields in one call.
     */
    public ShoppingCarBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, ShoppingCarBean.class);
    }
}
