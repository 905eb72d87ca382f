/*
 * Sends a delete click on one temperature row to the adapter's callback as code 7 with that row's
 * position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class TempDeleteListener implements View.OnClickListener{
	final TempHistoryAdapter adapter;
	final int position;
	TempDeleteListener(TempHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,7,position,"");
	}
	
	
}
