/*
 * A framework request that maps a JSON response body onto a FollowedProductsBean through
 * GsonHelper. The BaseRequest hook parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.FollowedProductsBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class FollowedProductsParser extends BaseRequest
{
    final ApiClient owner;
    
    FollowedProductsParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the parsed bean typed as Object; parse gives the same result as a
     * FollowedProductsBean.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the whole JSON body onto FollowedProductsBean fields in one GsonHelper call.
     */
    public FollowedProductsBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, FollowedProductsBean.class);
    }
}
