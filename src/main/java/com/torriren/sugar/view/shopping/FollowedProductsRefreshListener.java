/*
 * Maps pull-to-refresh events onto loadData. onRefresh passes false, which
 * FollowedProductsLoadCallback treats as clear and rebuild; onCancel passes true, which appends
 * the next page.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.framework.support.swipelistview.pulltorefresh.listener.RefreshListener;

class FollowedProductsRefreshListener implements RefreshListener {
    final ShoppingFollowedProductsActivity followedProductsActivity;

    FollowedProductsRefreshListener(ShoppingFollowedProductsActivity activity) {
        followedProductsActivity = activity;
    }

    @Override
    public void onRefresh() {
        followedProductsActivity.loadData(false);
    }

    @Override
    public void onCancel() {
        followedProductsActivity.loadData(true);
    }
}
