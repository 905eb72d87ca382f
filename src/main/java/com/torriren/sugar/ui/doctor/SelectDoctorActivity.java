/*
 * Shows the select-doctor layout with the title bar's right icon hidden; it loads no data and
 * handles no clicks, because its variable, view and click hooks are empty.
 */
package com.torriren.sugar.ui.doctor;

import android.os.Bundle;
import android.view.View;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;

public class SelectDoctorActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_select_doctor_layout);
		
		setViews();
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {
		
	}

	@Override
	protected void doClickAction(int viewId) {
		
	}

	
}
