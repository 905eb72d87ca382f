/*
 * Opens ServiceStationDetailActivity for the station a row was bound to, passing that station's
 * oid.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationBean;
import com.torriren.sugar.view.sugarfriend.ServiceStationDetailActivity;

/**
 * Created for each bind in OfflineServiceStationAdapter, holding the station shown at that time.
 */
class StationClickListener implements View.OnClickListener {
    final OfflineServiceStationAdapter adapter;
    final OfflineServiceStationBean station;

    StationClickListener(OfflineServiceStationAdapter adapter, OfflineServiceStationBean station) {
        this.adapter = adapter;
        this.station = station;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.context, ServiceStationDetailActivity.class);
        intent.putExtra("StationDetailuserBoid", station.getOid());
        ((BaseActivity) adapter.context).startActivityThrottled(intent);
    }
}
