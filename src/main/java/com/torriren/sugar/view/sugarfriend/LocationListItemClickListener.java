/*
 * Handles taps in the nearby-address list. Row 0 is a search entry, and each later row maps to one
 * entry of the activity's locations list.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * LocationListItemClickListener: 地址列表点击事件，点击第一项跳转搜索页
 */
class LocationListItemClickListener implements AdapterView.OnItemClickListener {

    final SelectLocationActivity activity;

    LocationListItemClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int postion, long arg3) {
        if (postion == 0) {
            Intent intent = new Intent(activity, SearchLocationActivity.class);
            intent.putExtra("location", activity.latitude + "," + activity.longitude);
            // Coordinates are passed as a "lat,lon" string, and the search opens for a result with
            // request code 1000.
            activity.startActivityForResult(intent, 1000);
        } else {
            // Rows are offset by one, so row 3 selects locations.get(2). All flags are cleared
            // first so exactly one stays checked.
            activity.selectedLocation = activity.locations.get(postion - 1);
            for (int i = 0; i < activity.locations.size(); i++) {
                activity.locations.get(i).isChecked = false;
            }
            activity.locations.get(postion - 1).isChecked = true;
            activity.adapter.setLocations(activity.locations);
        }
    }
}
