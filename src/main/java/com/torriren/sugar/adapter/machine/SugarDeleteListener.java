/*
 * Sends a delete click on one blood-sugar row to the adapter's callback as code 9 with that row's
 * position; setCallback must be called before the first click.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

class SugarDeleteListener implements View.OnClickListener{
	final SugarHistoryAdapter adapter;
	final int position;
	SugarDeleteListener(SugarHistoryAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.callback.onResult(null,9,position,"");
	}
	
	
}
