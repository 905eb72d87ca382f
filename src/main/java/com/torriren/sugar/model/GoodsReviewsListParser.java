/*
 * Decodes a JSON array response into a List of GoodsReviewsBean. parseResponse forwards the text
 * to parseGoodsReviewsList, which builds the generic list type from GoodsReviewsListTypeToken and
 * passes it to GsonHelper.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.shopping.GoodsReviewsBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class GoodsReviewsListParser extends BaseRequest {

	GoodsReviewsListParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseGoodsReviewsList(content);
	}

	public List<GoodsReviewsBean> parseGoodsReviewsList(String result) {
		// A class literal cannot carry a List's element type, so the TypeToken subclass supplies
		// the full parameterized type List<GoodsReviewsBean>.
		Type type = new com.torriren.sugar.model.GoodsReviewsListTypeToken(this).getType();
		// The cast is unchecked; the elements are GoodsReviewsBean only because the Type says so.
		return (List<GoodsReviewsBean>) GsonHelper.getInstance().fromJson(result, type);
	}

}
