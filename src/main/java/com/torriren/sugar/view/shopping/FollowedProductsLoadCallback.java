/*
 * Applies one page of followed products to the list. With isRefresh false the adapter list is
 * cleared and rebuilt; with isRefresh true the page is appended. pageNo advances only when a page
 * brings items.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.FollowedProductsBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class FollowedProductsLoadCallback implements ResponseCallback<FollowedProductsBean> {
    final ShoppingFollowedProductsActivity followedProductsActivity;
    final boolean isRefresh;

    FollowedProductsLoadCallback(ShoppingFollowedProductsActivity activity, boolean isRefresh) {
        followedProductsActivity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResponseWrapper<FollowedProductsBean> response) {
        // Both list indicators are stopped first, so they end whatever the outcome.
        followedProductsActivity.listView.stopRefresh();
        followedProductsActivity.listView.finishLoadMore();
        if (!isRefresh) {
            // The clear happens before the status check, so a failed reload leaves the list empty.
            followedProductsActivity.adapter.getProducts().clear();
        }
        if (response.status.code == 1) {
            if (response.data.getList().size() > 0) {
                followedProductsActivity.adapter.getProducts().addAll(response.data.getList());
                followedProductsActivity.pageNo++;
            } else if (isRefresh) {
                followedProductsActivity.listView.showNoMoreData();
            } else {
                ToastUtil.getInstance().showShort(followedProductsActivity.getString(R.string.shop_follow_null));
            }
        }
        followedProductsActivity.adapter.notifyDataSetChanged();
    }
}
