/*
 * Forwards the footer list's load-more event to the activity as a next-page request with loadMore
 * true, so fetched stations are appended to the current list.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.otherview.support.FooterListview;

class OfflineStationLoadMoreListener implements FooterListview.OnLoadMoreListener {

    final OfflineServiceStationSearchActivity activity;

    OfflineStationLoadMoreListener(OfflineServiceStationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadStations(true);
    }
}
