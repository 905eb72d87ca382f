/*
 * A framework request that maps a JSON response body onto an UploadEvalutionResultBean through
 * GsonHelper. The BaseRequest hook parseResponse delegates to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.risk.UploadEvalutionResultBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class UploadEvaluationResultParser extends BaseRequest
{
    final ApiClient owner;
    
    UploadEvaluationResultParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the UploadEvalutionResultBean typed as Object; parse gives the concrete type.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * Maps the whole JSON body onto UploadEvalutionResultBean fields in a single GsonHelper call.
     */
    public UploadEvalutionResultBean parse(String s)
    {
        return GsonHelper.getInstance().fromJson(s, UploadEvalutionResultBean.class);
    }
}
