/*
 * A framework request that maps a JSON response body onto a DeviceDataBean with GsonHelper.
 * BaseRequest's parseResponse hook delegates to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DeviceDataParser extends BaseRequest
{
    final ApiClient owner;
    
    DeviceDataParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Passes the bean on to BaseRequest as an Object; call parse directly to keep the
     * DeviceDataBean type.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Reads the JSON body straight into DeviceDataBean fields.
     */
    public DeviceDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, DeviceDataBean.class);
    }
}
