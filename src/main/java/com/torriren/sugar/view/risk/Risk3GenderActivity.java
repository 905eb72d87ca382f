/*
 * Records the person's gender and moves on to Risk4WeightInfoActivity. The man image stores 0 and
 * the woman image stores 1 in RiskPreferences. The value also goes through getDbHelper, but only
 * when choicePerson is 1. The drug screens later send pregnancy status only for gender 1. The back
 * key opens an exit confirmation dialog instead of closing the screen.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

public class Risk3GenderActivity extends BaseActivity {
	private RiskPreferences  prefs;
	private DialogHelper dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_risk_3_gendernew_layout);
		initListeners();
	}
	

	@Override
	protected void initViews() {
		prefs = new RiskPreferences(getApplicationContext());
		dialog = new DialogHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.risk_title));	
		setLeftIconWithListener(true, new GenderNextClickListener(this));
	}

	@Override
	protected void initListeners() {		
		findViewById(R.id.activity_rist_man_img).setOnClickListener(this);
		findViewById(R.id.activity_rist_woman_img).setOnClickListener(this);
	}
	
	@Override
	protected void onViewClicked(int v) {
		switch (v) {
		case R.id.activity_rist_man_img:
		
			// The database copy is written only when the assessment is for the user themself, that
			// is, when choicePerson is 1.
			if(prefs.getChoicePerson() == 1){
				getDbHelper().setGender(0);
			}
			prefs.setGender(0);
			Intent intent = new Intent(Risk3GenderActivity.this,Risk4WeightInfoActivity.class);
			startActivity(intent);
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.activity_rist_woman_img:			
			if(prefs.getChoicePerson() == 1){
				getDbHelper().setGender(1);
			}
			prefs.setGender(1);
			intent = new Intent(Risk3GenderActivity.this,Risk4WeightInfoActivity.class);
			startActivity(intent);
			ActivityTransition.applySlideInTransition(this);
			break;
		}
	}
	
	final void requestPermissions(){
		dialog.showDialog(getString(R.string.risk_exit_tip), "确定",
				"取消", new Risk3ChoicePersonCallback(this));
	}

	@Override
	protected void retryLoad() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back never closes this screen directly;
		// Risk3ChoicePersonCallback handles the dialog buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK  ) {
			requestPermissions();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
