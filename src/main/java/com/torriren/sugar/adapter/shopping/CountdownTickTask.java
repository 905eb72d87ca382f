/*
 * Runs one countdown tick off the UI thread. It stores the remaining time in seconds on the
 * detail, formats it, and posts a UiTickUpdater to the UI thread.
 */
package com.torriren.sugar.adapter.shopping;

import android.app.Activity;

import com.torriren.sugar.framework.util.SugarUtils;

class CountdownTickTask implements Runnable
{
	final CountdownCallback parent;
	/**
	 * Despite its name, this holds the milliseconds left at this tick, not an absolute end time.
	 */
	final long endTime;
	
	CountdownTickTask(CountdownCallback parent,long endTime)
	{
		this.parent = parent;
		this.endTime = endTime;
	}
	@Override
	public void run() {
		// Converts milliseconds to seconds and casts to int, so 7,199,500 ms is stored as 7199.
		parent.adapter.detail.setEndTime((int)(endTime/1000));
		String[] times = SugarUtils.formatDuration(endTime).split(":");
		((Activity)parent.adapter.context).runOnUiThread(new UiTickUpdater(this,times));
	}

}
