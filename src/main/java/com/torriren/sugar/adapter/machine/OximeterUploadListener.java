/*
 * Sends an upload click on one oximeter row to the adapter's callback as code 6 with that row's
 * position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class OximeterUploadListener implements View.OnClickListener{
	final OximeterHistoryAdapter adapter;
	final int position;
	OximeterUploadListener(OximeterHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,6,position,"");
	}
	
	
}
