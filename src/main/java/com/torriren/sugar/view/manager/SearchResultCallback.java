/*
 * Applies a page of food search results to the search activity's adapter. loadMore, fixed at
 * construction, decides whether old results stay: a first-page search clears them before adding,
 * while a load-more appends. page advances by one only when a non-empty list arrives; an empty or
 * null list shows a no-more or a no-result toast depending on loadMore.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class SearchResultCallback implements ResponseCallback<List<TestEatBean>> {
    final TestEatSearchFoodActivity activity;
    final boolean loadMore;

    SearchResultCallback(TestEatSearchFoodActivity testEatSearchFoodActivity, boolean loadMore) {
        this.activity = testEatSearchFoodActivity;
        this.loadMore = loadMore;
    }

    @Override // com.torriren.sugar.framework.http.ResponseCallback
    public void onStart() {
        this.activity.showLoading();
    }

    @Override // com.torriren.sugar.framework.http.ResponseCallback
    public void onFinish(ResponseWrapper<List<TestEatBean>> responseWrapper) {
        this.activity.hideLoading();
        // On a non-success code nothing is cleared or added, but the adapter is still notified at
        // the end.
        if (responseWrapper.status.code == 1) {
            List<TestEatBean> list = responseWrapper.data;
            if (list != null) {
                // Clearing happens before the size check, so a first-page search that returns an
                // empty list leaves the adapter empty.
                if (!this.loadMore) {
                    this.activity.searchAdapter.getBeans().clear();
                }
                if (list.size() > 0) {
                    this.activity.searchAdapter.getBeans().addAll(list);
                    this.activity.page++;
                } else if (this.loadMore) {
                    ToastUtil.getInstance().showResId(R.string.food_search_tip_no_more_null);
                    this.activity.resultList.showNoMoreFooter();
                } else {
                    ToastUtil.getInstance().showResId(R.string.food_search_tip_null);
                }
            } else if (this.loadMore) {
                ToastUtil.getInstance().showResId(R.string.food_search_tip_no_more_null);
                this.activity.resultList.showNoMoreFooter();
            } else {
                ToastUtil.getInstance().showResId(R.string.food_search_tip_null);
            }
        }
        this.activity.searchAdapter.notifyDataSetChanged();
    }
}
