/*
 * A framework request that maps a JSON response body onto a ProductDetailDataBean through
 * GsonHelper. The parseResponse override forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.ProductDetailDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class ProductDetailParser extends BaseRequest
{
    final ApiClient owner;
    
    ProductDetailParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the ProductDetailDataBean typed as Object, which is the type the BaseRequest hook
     * declares.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the whole JSON body onto ProductDetailDataBean fields in one call.
     */
    public ProductDetailDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, ProductDetailDataBean.class);
    }
}
