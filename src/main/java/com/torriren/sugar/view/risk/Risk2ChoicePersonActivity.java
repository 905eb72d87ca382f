/*
 * Asks whether the assessment is for the user or for someone else, stores the answer in
 * RiskPreferences and moves on to Risk3GenderActivity. The oneself button stores choicePerson 1
 * and the friends button stores 0. Later screens read it to decide whether gender is also written
 * through the database helper and which isSelf value is uploaded.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;

public class Risk2ChoicePersonActivity extends BaseActivity {

	private RiskPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_risk_2_choiceperson_layout);
		initListeners();
	}
	
	@Override
	protected void initViews() {
		prefs = new RiskPreferences(getApplicationContext());
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.risk_title));	
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.activity_risk_choicepeson_oneselfbtn).setOnClickListener(this);
		findViewById(R.id.activity_risk_choicepeson_friendsbtn).setOnClickListener(this);
	}
	
	@Override
	protected void onViewClicked(int v) {
		switch (v) {
		case R.id.activity_risk_choicepeson_oneselfbtn:
			// Stored before navigating so that Risk3GenderActivity can read it.
			prefs.setChoicePerson(1);
			Intent intent = new Intent(Risk2ChoicePersonActivity.this,Risk3GenderActivity.class);
			startActivity(intent);
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.activity_risk_choicepeson_friendsbtn:
			prefs.setChoicePerson(0);
			intent = new Intent(Risk2ChoicePersonActivity.this,Risk3GenderActivity.class);
			startActivity(intent);
			ActivityTransition.applySlideInTransition(this);
			break;
		}
	}

	@Override
	protected void retryLoad() {
		
	}

}
