/*
 * Forwards each pull-to-refresh on the notice screen to requestPermissions, which queries the
 * notice list and lets HomeNoticeDataCallback replace it.
 */
package com.torriren.sugar.view.information;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class HomeNoticeRefreshListener implements RefreshableView.RefreshListener {
    final HomeNoticeActivity activity;

    HomeNoticeRefreshListener(HomeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(ViewGroup viewGroup) {
        activity.requestPermissions();
    }
}
