/*
 * Hosts the reminder screen, which has a title bar, a radio group and a content frame. A new
 * ManagerDrugRemindFragment is placed in the frame when the views are set up and again each time
 * the drug button is checked. setViews uses the fragmentManager assigned in initVariable.
 */
package com.torriren.sugar.ui.manager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

public class ManagerDrugRemindHomeActivity extends BaseActivity implements OnCheckedChangeListener {
	private RadioGroup rg;
	private RadioButton rbSelf, rbDrug;
	private FrameLayout fl;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_manager_drug_remind_home_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		// setViews and onCheckedChanged both need this manager to swap fragments into the frame.
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("提醒");
	}

	@Override
	protected void setViews() {
		rg = (RadioGroup) findViewById(R.id.rg_manager_drug_remind);
		rbSelf = (RadioButton) findViewById(R.id.activity_manage_drug_remind_self);
		rbDrug = (RadioButton) findViewById(R.id.activity_manage_drug_remind_drug);
		fl = (FrameLayout) findViewById(R.id.fl_manager_drug_remind_content);
		
		// The drug button is checked before the listener is attached, so this initial check does
		// not trigger onCheckedChanged, and the fragment is added explicitly below.
		rbDrug.setChecked(true);
		rbSelf.setChecked(false);
		ManagerDrugRemindFragment drugFragment = new ManagerDrugRemindFragment(this);
		fragmentManager.beginTransaction()
		.replace(R.id.fl_manager_drug_remind_content, drugFragment).commit();
		rg.setOnCheckedChangeListener(this);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Only the drug button has a case; checking the self button replaces nothing and leaves
		// the current fragment in place.
		case R.id.activity_manage_drug_remind_drug:
			Log.d("1111111", "11111");
			ManagerDrugRemindFragment drugFragment = new ManagerDrugRemindFragment(this);
			fragmentManager.beginTransaction()
			.replace(R.id.fl_manager_drug_remind_content, drugFragment).commit();
			break;

		default:
			break;
		}
		
	}
	
}
