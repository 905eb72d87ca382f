/*
 * Sends an upload click on one temperature row to the adapter's callback as code 8 with that row's
 * position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class TempUploadListener implements View.OnClickListener{
	final TempHistoryAdapter adapter;
	final int position;
	TempUploadListener(TempHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,8,position,"");
	}
	
	
}
