/*
 * A framework request that maps a JSON response body onto an SMDeviceInfoServerBean through
 * GsonHelper. The BaseRequest hook parseResponse delegates to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.machine.SMDeviceInfoServerBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class SMDeviceInfoParser extends BaseRequest
{
    final ApiClient owner;
    
    SMDeviceInfoParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the SMDeviceInfoServerBean typed as Object; parse keeps the concrete type.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body onto SMDeviceInfoServerBean fields in one GsonHelper call.
     */
    public SMDeviceInfoServerBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, SMDeviceInfoServerBean.class);
    }
}
