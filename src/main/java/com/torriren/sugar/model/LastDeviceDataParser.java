/*
 * A framework request that maps a JSON response body onto a LastDeviceDataBean through GsonHelper.
 * It is built with four flags that go to BaseRequest, and parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.machine.LastDeviceDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class LastDeviceDataParser extends BaseRequest
{
    final ApiClient owner;
    
    /**
     * The four flags are passed unchanged and in the same order to BaseRequest's four-flag
     * constructor; nothing in this class reads them.
     */
    LastDeviceDataParser(ApiClient apiClient, Context context, ResponseCallback responsecallback, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag)
    {
        super(context, responsecallback, firstFlag, secondFlag, thirdFlag, fourthFlag);
        owner = apiClient;
    }

    /**
     * Returns the LastDeviceDataBean typed as Object to the BaseRequest hook.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body onto LastDeviceDataBean fields in one call.
     */
    public LastDeviceDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, LastDeviceDataBean.class);
    }
}
