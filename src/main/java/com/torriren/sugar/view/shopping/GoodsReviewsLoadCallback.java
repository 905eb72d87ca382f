/*
 * Loads goods reviews into GoodsReviewsActivity. Loading shows while the request runs, and a reply
 * with status code 1 and a non-null list is appended to the activity's reviews and bound to its
 * list view.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.adapter.shopping.GoodsReviewsAdapter;
import com.torriren.sugar.bean.shopping.GoodsReviewsBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class GoodsReviewsLoadCallback implements ResponseCallback<List<GoodsReviewsBean>> {
    final GoodsReviewsActivity activity;

    GoodsReviewsLoadCallback(GoodsReviewsActivity goodsReviewsActivity) {
        this.activity = goodsReviewsActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<GoodsReviewsBean>> responseWrapper) {
        this.activity.hideLoading();
        if (responseWrapper.status.code == 1 && responseWrapper.data != null) {
            // Because entries are appended and the adapter is rebuilt each time, repeated loads
            // add up, and an empty list still installs a new adapter.
            this.activity.reviews.addAll(responseWrapper.data);
            this.activity.adapter = new GoodsReviewsAdapter(this.activity.activity, this.activity.reviews, this.activity.handler);
            this.activity.listView.setAdapter(this.activity.adapter);
        }
    }
}
