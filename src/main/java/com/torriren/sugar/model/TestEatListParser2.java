package com.torriren.sugar.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.List;

/**
 * 饮食记录列表
 */
class TestEatListParser2 extends BaseRequest {
    final ApiClient owner;

    TestEatListParser2(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public List<TestEatBean> parse(String response) {
        return GsonHelper.getInstance().fromJson(response, new TypeToken<List<TestEatBean>>() {
        }.getType());
    }
}
