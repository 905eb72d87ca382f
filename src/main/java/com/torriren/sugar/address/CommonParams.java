/*
 * Builds the parameters sent with each request: a source tag of "bsksugar-" plus the app version
 * name, and mobileType "android". buildQueryString renders them as a URL query prefix.
 * buildRequestParams returns them as a RequestParams object with the device uuid added.
 */
package com.torriren.sugar.address;

import android.content.Context;

import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.PermissionUtils;

public class CommonParams {
    public static String lastMobileType = "";
    public static String lastSourceTag = "";

    public CommonParams() {
    }

    public static String buildQueryString(Context context) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("source", (new StringBuilder()).append("bsksugar-")
                .append(PermissionUtils.getVersionName(context)).toString());
        requestParams.put("mobileType", "android");
        // The result starts with "?" and ends with "&", so callers append further key=value pairs
        // straight after it, e.g. "?" + params + "&" + "page=1".
        return (new StringBuilder()).append("?").append(requestParams.toString())
                .append("&").toString();
    }

    /**
     * Unlike the query-string form, this also carries the device uuid.
     */
    public static RequestParams buildRequestParams(Context context) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("source", (new StringBuilder()).append("bsksugar-")
                .append(PermissionUtils.getVersionName(context)).toString());
        requestParams.put("mobileType", "android");
        requestParams.put("uuid", PermissionUtils.getUuid(context));
        return requestParams;
    }
}
