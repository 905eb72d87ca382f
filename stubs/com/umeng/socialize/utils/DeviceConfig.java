// Stand-in for the Umeng social SDK (com.umeng.socialize.utils.DeviceConfig): the application
// context the SDK keeps once UMShareAPI.get has been called.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
