/*
 * Request for the recommended-meals answer with only context and callback passed to BaseRequest.
 * parseResponse delegates to parse, which maps the response text onto an XTgMealsRecommendBean
 * with the shared GsonHelper.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.XTgMealsRecommendBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 推荐饭桌
 */
class MealsRecommendParser extends BaseRequest {
    final ApiClient owner;

    MealsRecommendParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public XTgMealsRecommendBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, XTgMealsRecommendBean.class);
    }
}
