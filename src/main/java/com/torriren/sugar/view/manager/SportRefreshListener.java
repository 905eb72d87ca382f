/*
 * On pull-to-refresh, shows the sport adapter's header and then reloads sport data through the
 * activity.
 */
package com.torriren.sugar.view.manager;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class SportRefreshListener implements RefreshableView.RefreshListener {
    final ManagerSportActivity activity;

    SportRefreshListener(ManagerSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(ViewGroup header) {
        // The header is made visible before the reload starts, so it shows while data is fetched.
        activity.sportAdapter.setHeaderVisible(true);
        activity.refreshSportData();
    }
}
