/*
 * Applies one formatted countdown tick to the detail row's day, hour, minute and second views. It
 * is posted to the UI thread by CountdownTickTask.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

class UiTickUpdater implements Runnable
{
	final CountdownTickTask task;
	final String[] times;
	
	UiTickUpdater(CountdownTickTask task,String[] times)
	{
		this.task = task;
		this.times = times;
	}
	@Override
	public void run() {
		// A day field of "00" hides the day view; "01" shows "01天".
		if(times[0].equals("00")){
			task.parent.holder.endDay.setVisibility(View.GONE);
        }else {
        	task.parent.holder.endDay.setVisibility(View.VISIBLE);
        	task.parent.holder.endDay.setText(times[0]+"天");
        }
        task.parent.holder.endHour.setText(times[1]);
        task.parent.holder.endMinute.setText(times[2]);
        task.parent.holder.endSecond.setText(times[3]);
	}

}
