/*
 * Listens to a dialog in DBuyServiceActivity. The recharge screen is opened through
 * startActivityThrottled from onCancel, the dialog's negative action, while the confirm action
 * changes nothing.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

class RechargeDialogListener implements DialogHelper.DialogCallback {
	
	final DBuyServiceActivity activity;
	
	RechargeDialogListener(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		
	}
	
	@Override
	public void onCancel() {
		Intent intent = new Intent( activity.activity,
				MyCenterRechargeActivity.class );
		activity.startActivityThrottled( intent );
	}
}
