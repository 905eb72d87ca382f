// Stand-in for the Umeng social SDK (com.umeng.socialize.UMShareAPI): third-party sign-in.
// A plain stand-in: no QQ/WeChat client is reachable, so a sign-in fails unless a test has set
// the account the platform answers with (setAuthResult).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static Map<String, String> authResult;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests: the account data the next sign-ins answer with; null makes them fail. */
    public static void setAuthResult(Map<String, String> data) {
        authResult = data;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (authResult != null) {
            listener.onComplete(platform, 0, new HashMap<String, String>(authResult));
        } else {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not available"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
