/*
 * Sends an upload click on one blood-sugar row to the adapter's callback as code 10 with that
 * row's position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class SugarUploadListener implements View.OnClickListener{
	final SugarHistoryAdapter adapter;
	final int position;
	SugarUploadListener(SugarHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,10,position,"");
	}
	
	
}
