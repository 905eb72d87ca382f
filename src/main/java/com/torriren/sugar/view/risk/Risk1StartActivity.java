/*
 * Entry screen of the risk assessment: its start button opens Risk2ChoicePersonActivity through
 * startActivityThrottled, and the title bar's right text is wired to HealthReportClickListener.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;

public class Risk1StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_risk_1_first_layout);
		initListeners();
	}
	
	@Override
	protected void initViews() {		
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.mycenter_AIriskassessment));
		setRightTextWithListener(true, "评估报告", new HealthReportClickListener(this));
		
	}

	@Override
	protected void initListeners() {
		// The only view whose clicks onViewClicked handles on this screen.
		findViewById(R.id.activity_risk_first_btnew).setOnClickListener(this);
	}
	

	@Override
	protected void onViewClicked(int v) {
		Intent intent;
		switch (v) {
		case R.id.activity_risk_first_btnew:
			intent = new Intent(this,Risk2ChoicePersonActivity.class);
			startActivityThrottled(intent);
			break;		
		}
	}

	@Override
	protected void retryLoad() {
	}

}
