/*
 * On pull-to-refresh, asks the list activity for a mode-1 page from its current selectedDate,
 * which SugarListCallback merges above the groups already shown.
 */
package com.torriren.sugar.view.manager;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class SugarListRefreshListener implements RefreshableView.RefreshListener {
    final ManagerSugarListActivity activity;

    SugarListRefreshListener(ManagerSugarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(ViewGroup viewGroup) {
        this.activity.loadSugarPage(1, this.activity.selectedDate);
    }
}
