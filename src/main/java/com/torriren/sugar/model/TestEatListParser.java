/*
 * A framework request that maps a JSON array body into a List of TestEatBean. parse gets the
 * generic list type from TestEatListTypeToken and gives it to GsonHelper, and parseResponse
 * forwards to parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class TestEatListParser extends BaseRequest
{
    final ApiClient owner;
    
    TestEatListParser(ApiClient apiClient, Context context, ResponseCallback responsecallback)
    {
        super(context, responsecallback);
        owner = apiClient;
    }

    /**
     * Returns the list typed as Object, as the BaseRequest hook declares.
     */
    @Override
    public Object parseResponse(String s)
    {
        return parse(s);
    }

    /**
     * The token supplies the full type List<TestEatBean>, so each element is built as a
     * TestEatBean. For example, an array of one object yields a one-element list.
     */
    public List<TestEatBean> parse(String s)
    {
        Type type = (new TestEatListTypeToken(this)).getType();
        return (List)GsonHelper.getInstance().fromJson(s, type);
    }
}
