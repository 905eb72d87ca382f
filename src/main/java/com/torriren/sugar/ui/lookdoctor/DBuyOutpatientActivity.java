/*
 * Screen for buying an expert outpatient visit; all of its BaseActivity hooks are empty, so it
 * does nothing yet.
 */
package com.torriren.sugar.ui.lookdoctor;

import com.torriren.sugar.ui.BaseActivity;

/**
 * 购买专家门诊界面
 */
public class DBuyOutpatientActivity extends BaseActivity {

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
