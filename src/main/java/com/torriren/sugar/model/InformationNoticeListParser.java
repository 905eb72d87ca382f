/*
 * A framework request that maps a JSON array body into a List of InformationNoticeBean. parse
 * obtains the generic list type from InformationNoticeListTypeToken and passes it to GsonHelper,
 * and parseResponse delegates to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class InformationNoticeListParser extends BaseRequest
{
    final ApiClient owner;
    
    InformationNoticeListParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the list typed as Object, since that is what the BaseRequest hook declares.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * The token supplies List<InformationNoticeBean> as a full generic type, so each array element
     * is built as an InformationNoticeBean. For example, an array of three objects becomes a
     * three-element list.
     */
    public List<InformationNoticeBean> parse(String s)
    {
        Type type = (new InformationNoticeListTypeToken(this)).getType();
        return (List)GsonHelper.getInstance().fromJson(s, type);
    }
}
