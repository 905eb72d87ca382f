/*
 * Sends a delete click on one ECG row to the adapter's callback as code 3 with that row's
 * position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class EcgDeleteListener implements View.OnClickListener{
	final EcgHistoryAdapter adapter;
	final int position;
	EcgDeleteListener(EcgHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,3,position,"");
	}
	
	
}
