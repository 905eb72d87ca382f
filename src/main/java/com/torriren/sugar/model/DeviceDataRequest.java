/*
 * A framework request that maps a JSON response body onto a DeviceDataBean using GsonHelper. The
 * overridden parseResponse simply forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DeviceDataRequest extends BaseRequest
{
    final ApiClient owner;
    
    DeviceDataRequest(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * BaseRequest gets the bean typed as Object; parse returns the same value as a DeviceDataBean.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Reads the JSON body directly into DeviceDataBean fields.
     */
    public DeviceDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, DeviceDataBean.class);
    }
}
