/*
 * A framework request that turns a JSON response body into a NoDataBean via GsonHelper. The
 * overridden parseResponse simply calls parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class NoDataQueryParser extends BaseRequest
{
    final ApiClient owner;
    
    NoDataQueryParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Gives BaseRequest the parsed NoDataBean typed as Object.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the JSON body onto NoDataBean fields; the body is parsed, not ignored.
     */
    public NoDataBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, NoDataBean.class);
    }
}
