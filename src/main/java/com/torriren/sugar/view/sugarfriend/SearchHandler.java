/*
 * Handler that runs a fresh page-1 search with the activity's current keyword and location for any
 * message it receives, whatever its what value.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler{
	final SearchLocationActivity activity;
	SearchHandler(SearchLocationActivity act){
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.searchLocations(activity.keyword, activity.location, 1);
		super.handleMessage(msg);
	}
}
