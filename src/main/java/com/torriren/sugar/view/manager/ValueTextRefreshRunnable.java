/*
 * Runnable that copies the owning dialog's valueText into both the tv_value and tv_popvalue text
 * views, looking each view up on every run.
 */
package com.torriren.sugar.view.manager;

import android.widget.TextView;

import com.torriren.sugar.R;

class ValueTextRefreshRunnable implements Runnable {
	final SugarInputDialog.ReadThread parent;

	ValueTextRefreshRunnable(SugarInputDialog.ReadThread readThread) {
		this.parent = readThread;
	}

	@Override
	public void run() {
		((TextView) parent.owner.findViewById(R.id.tv_value)).setText(parent.owner.valueText);
		((TextView) parent.owner.findViewById(R.id.tv_popvalue)).setText(parent.owner.valueText);
	}
}
