/*
 * Captures the generic type List<DeviceDataBean> by subclassing Gson's TypeToken, so
 * DeviceDataListParser can read the full element type at run time.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DeviceDataListTypeToken extends TypeToken<List<DeviceDataBean>>
{
    final DeviceDataListParser owner;
    
    DeviceDataListTypeToken(DeviceDataListParser devicedatalistparser)
    {
        super();
        owner = devicedatalistparser;
    }
}
