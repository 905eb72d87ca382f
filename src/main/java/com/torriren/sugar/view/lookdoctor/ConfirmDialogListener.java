/*
 * Backs the dialog that ClinicBuyClickListener shows when careType is positive; only the confirm
 * action acts, calling loadEvaluations on the clinic activity.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.helper.DialogHelper;

class ConfirmDialogListener implements DialogHelper.DialogCallback {
	
	final ClinicBuyClickListener owner;
	
	ConfirmDialogListener(ClinicBuyClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConfirm() {
		owner.activity.loadEvaluations();
	}
	
	@Override
	public void onCancel() {
		
	}
}
