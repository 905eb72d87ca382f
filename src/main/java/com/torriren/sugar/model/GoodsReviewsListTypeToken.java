/*
 * Subclassing TypeToken fixes List<GoodsReviewsBean> at compile time, so getType() returns that
 * parameterized list type.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.shopping.GoodsReviewsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GoodsReviewsListTypeToken extends TypeToken<List<GoodsReviewsBean>> {
	
	GoodsReviewsListTypeToken(GoodsReviewsListParser goodsReviewsListParser) {
	
	}
}
