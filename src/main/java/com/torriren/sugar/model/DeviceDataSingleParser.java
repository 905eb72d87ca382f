/*
 * A framework request that reads one JSON object from the response body into a DeviceDataBean via
 * GsonHelper. parseResponse delegates to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DeviceDataSingleParser extends BaseRequest
{
    final ApiClient owner;
    
    DeviceDataSingleParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Hands the parsed DeviceDataBean to BaseRequest as an Object, as the hook's signature
     * requires.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps a single JSON object onto DeviceDataBean, not a list.
     */
    public DeviceDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, DeviceDataBean.class);
    }
}
