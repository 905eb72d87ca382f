/*
 * Receives countdown ticks for the detail row and hands each one to a background task. On a type 1
 * finish it marks the detail as ended, rebinds the list, and asks the position callback to select
 * 1.
 */
package com.torriren.sugar.adapter.shopping;

import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.helper.CountdownTimer;

class CountdownCallback implements CountdownTimer.TickCallback
{
	final GroupPurchaseDetailAdapter adapter;
	final GroupPurchaseDetailAdapter.ItemViewHolder holder;
	
	CountdownCallback(GroupPurchaseDetailAdapter adapter,GroupPurchaseDetailAdapter.ItemViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onTicked(final long millisUntilFinished) {
		// Each tick is queued on the shared executor rather than handled here; the task then
		// switches back to the UI thread to update the views.
		AppConfig.parallelExecutor.execute(new CountdownTickTask(this,millisUntilFinished));
	}

	@Override
	public void onFinished(int type){
		// Finish types other than 1 are ignored.
		if(type == 1){
			// Zeroing both end time and remaining count makes the next getView take its ended
			// branches, and BuyButtonListener then shows the ended toast.
			adapter.detail.setEndTime(0);
			adapter.detail.setRemainCount(0);
			adapter.notifyDataSetChanged();
            if (adapter.positionCallback != null) {
            	adapter.positionCallback.onSelect(1);
            }
		}
	}
}
