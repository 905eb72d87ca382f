/*
 * Returns the tapped search result to the caller. The list position indexes activity.locations,
 * and that entry's city and name go back as extras with RESULT_OK before SearchLocationActivity
 * finishes.
 */
package com.torriren.sugar.view.sugarfriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.bean.location.LocationInfoBean;

class LocationItemClickListener implements AdapterView.OnItemClickListener{
	final SearchLocationActivity activity;
	LocationItemClickListener(SearchLocationActivity act){
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position must be a valid index into activity.locations, so the list rows must follow the
		// same order.
		LocationInfoBean location = activity.locations.get(position);
		Intent intent = new Intent();
		intent.putExtra("location_city", location.getCityname());
		intent.putExtra("location_name", location.getName());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
