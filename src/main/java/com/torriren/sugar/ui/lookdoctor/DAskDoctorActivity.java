/*
 * Screen for asking a doctor; all of its BaseActivity hooks are empty, so it sets up nothing.
 */
package com.torriren.sugar.ui.lookdoctor;

import com.torriren.sugar.ui.BaseActivity;

/**
 * (问医生)
 */

public class DAskDoctorActivity extends BaseActivity{

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void setTitleViews() {
		
	}

	@Override
	protected void setViews() {
	}

	@Override
	protected void doClickAction(int actionId) {
	}
	
}
