/*
 * A framework request that maps a JSON array body into a List of RistAddMeditionBean. Four flags
 * from the constructor go to BaseRequest, parse gets the list type from
 * RistAddMeditionListTypeToken, and parseResponse forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.risk.RistAddMeditionBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class RistAddMeditionListParser extends BaseRequest
{
    final ApiClient owner;
    
    /**
     * The four flags are passed unchanged and in order to BaseRequest's four-flag constructor;
     * this class never reads them.
     */
    RistAddMeditionListParser(ApiClient apiClient, Context context, ResponseCallback responsecallback, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag)
    {
        super(context, responsecallback, firstFlag, secondFlag, thirdFlag, fourthFlag);
        owner = apiClient;
    }

    /**
     * Returns the list as a plain Object to the BaseRequest hook.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * The token provides the full type List<RistAddMeditionBean>, so each array element is built
     * as a RistAddMeditionBean. For example, an array of two objects maps to two beans.
     */
    public List<RistAddMeditionBean> parse(String s)
    {
        Type type = (new RistAddMeditionListTypeToken(this)).getType();
        return (List)GsonHelper.getInstance().fromJson(s, type);
    }
}
