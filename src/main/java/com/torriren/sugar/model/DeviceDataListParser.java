/*
 * A framework request that maps a JSON array body into a List of DeviceDataBean. parse gets the
 * generic list type from DeviceDataListTypeToken and gives it to GsonHelper, and parseResponse
 * forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class DeviceDataListParser extends BaseRequest
{
    final ApiClient owner;
    
    DeviceDataListParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * A plain Class object cannot describe List<DeviceDataBean>, so the token's getType supplies
     * the full generic type. For example, an array of two objects maps to a two-element list of
     * DeviceDataBean.
     */
    public List<DeviceDataBean> parse(String s)
    {
        Type type = (new DeviceDataListTypeToken(this)).getType();
        return (List)GsonHelper.getInstance().fromJson(s, type);
    }
}
