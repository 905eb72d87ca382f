/*
 * A framework request that turns a JSON response body into a GetCodeBean with GsonHelper. The
 * parseResponse override only calls parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class GetCodeParser extends BaseRequest
{
    final ApiClient owner;
    
    GetCodeParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Passes the GetCodeBean back to BaseRequest as an Object; parse keeps the concrete type.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body directly onto GetCodeBean fields.
     */
    public GetCodeBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, GetCodeBean.class);
    }
}
