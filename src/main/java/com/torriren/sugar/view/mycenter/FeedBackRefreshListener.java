/*
 * On pull-to-refresh, sets the activity's loading flag, which FeedBackListCallback reads to insert
 * the page in front, then calls loadFeedPage with the current feed size.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.view.otherview.WaderRefreshListView;

class FeedBackRefreshListener implements WaderRefreshListView.RefreshListener {
    final FeedBackActivity activity;

    FeedBackRefreshListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loading = true;
        activity.loadFeedPage(activity.feedList.size());
    }
}
