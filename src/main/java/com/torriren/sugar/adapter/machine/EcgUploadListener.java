/*
 * Sends an upload click on one ECG row to the adapter's callback as code 4 with that row's
 * position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class EcgUploadListener implements View.OnClickListener{
	final EcgHistoryAdapter adapter;
	final int position;
	EcgUploadListener(EcgHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,4,position,"");
	}
	
	
}
