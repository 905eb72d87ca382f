/*
 * Forwards each pull-to-refresh on the news screen to loadNews(false), which resets paging to page
 * 1 and lets the callback replace the list.
 */
package com.torriren.sugar.view.information;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class HomeNewsRefreshListener implements RefreshableView.RefreshListener {
    final HomeNewsActivity activity;

    HomeNewsRefreshListener(HomeNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(ViewGroup viewGroup) {
        activity.loadNews(false);
    }
}
