/*
 * Sends an upload click on one blood-pressure row to the adapter's callback as code 2 with that
 * row's position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class PressureUploadListener implements View.OnClickListener{
	final PressureHistoryAdapter adapter;
	final int position;
	PressureUploadListener(PressureHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,2,position,"");
	}
	
	
}
