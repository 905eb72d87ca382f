/*
 * Sends a delete click on one oximeter row to the adapter's callback as code 5 with that row's
 * position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class OximeterDeleteListener implements View.OnClickListener{
	final OximeterHistoryAdapter adapter;
	final int position;
	OximeterDeleteListener(OximeterHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,5,position,"");
	}
	
	
}
