/*
 * Opens OfflineServiceStationSearchActivity when the station list's search header is tapped, using
 * the adapter's context.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.view.sugarfriend.OfflineServiceStationSearchActivity;

/**
 * Attached once, when a StationSearchHeaderHolder is created.
 */
class StationSearchClickListener implements View.OnClickListener {
    final OfflineServiceStationAdapter.StationSearchHeaderHolder holder;
    final OfflineServiceStationAdapter outerAdapter;

    StationSearchClickListener(OfflineServiceStationAdapter.StationSearchHeaderHolder holder, OfflineServiceStationAdapter outerAdapter) {
        this.holder = holder;
        this.outerAdapter = outerAdapter;
    }

    @Override
    public void onClick(final View v) {
        ((BaseActivity) outerAdapter.context).startActivityThrottled(new Intent(outerAdapter.context, OfflineServiceStationSearchActivity.class));
    }
}
