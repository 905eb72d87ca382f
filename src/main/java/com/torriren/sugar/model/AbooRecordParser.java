/*
 * A framework request that turns a response body into an AbooRecordBean by JSON mapping through
 * GsonHelper. The BaseRequest parseResponse hook forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.AbooRecordBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class AbooRecordParser extends BaseRequest
{
    final ApiClient owner;
    
    AbooRecordParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the parsed bean typed only as Object; parse gives the same value as an
     * AbooRecordBean.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body straight onto AbooRecordBean fields.
     */
    public AbooRecordBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, AbooRecordBean.class);
    }
}
