package com.torriren.sugar.view.lookdoctor;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.SessionUtils;

class ClinicBuyClickListener implements View.OnClickListener {
	
	final DDoctorClinicActivity activity;
	
	ClinicBuyClickListener(DDoctorClinicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Stops unless ensureLoggedIn, called with true, reports a logged-in user.
		if (!SessionUtils.ensureLoggedIn(activity.activity, true)) {
			return;
		}
		
		// A positive careType asks for confirmation first. Zero or below goes straight to
		// showEvaluations, which follows the doctor.
		if (activity.careType > 0) {
			activity.confirmDialog.showDialog(
					activity.getString( R.string.doctorclinicstr ),
					activity.getString( R.string.ensure ),
					activity.getString( R.string.cancel ),
					new ConfirmDialogListener(this) );
		} else {
			activity.showEvaluations();
		}
		
	}
}
