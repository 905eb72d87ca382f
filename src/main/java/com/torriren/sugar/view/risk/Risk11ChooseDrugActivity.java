/*
 * Asks whether the person takes diabetes drugs and branches on the answer. A yes stores isDrug 1
 * in RiskPreferences and opens Risk11AddMedicineListActivity, which finishes the submission with a
 * drug list. A no stores 0, copies the stored answers into a RiskResultConfirmBean with no drug
 * info, and uploads it as JSON from here. The back key is intercepted to ask for exit confirmation
 * instead of leaving.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.RiskResultConfirmBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

public class Risk11ChooseDrugActivity extends BaseActivity {

	private Button yesButton;
	private Button noButton;
	private RiskPreferences prefs;
	private DialogHelper dialog;
	public RiskResultConfirmBean result;
	/**
	 * 2 means no stored answer; initListeners changes it to 0 or 1 only when RiskPreferences
	 * already holds that value.
	 */
	private int drugUse = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_risk_11_choose_drug_layout);
		initListeners();

	}

	@Override
	protected void initViews() {
		prefs = new RiskPreferences(getApplicationContext());
		result = new RiskResultConfirmBean();
		dialog = new DialogHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.risk_title));
		setLeftIconWithListener(true, new ChooseDrugClickListener(this));
	}

	@Override
	protected void initListeners() {
		yesButton = (Button) findViewById(R.id.risk_rb_druguse_yes);
		noButton = (Button) findViewById(R.id.risk_rb_druguse_no);
		yesButton.getPaint().setFakeBoldText(true);
		noButton.getPaint().setFakeBoldText(true);

		if (prefs.getIsDrug() == 0) {
			noButton.setClickable(true);
			drugUse = 0;
		} else if (prefs.getIsDrug() == 1) {
			yesButton.setClickable(true);
			drugUse = 1;
		}
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(int v) {
		Intent intent;
		switch (v) {
		case R.id.risk_rb_druguse_yes:
			drugUse = 1;
			prefs.setIsDrug(drugUse);
			intent = new Intent(Risk11ChooseDrugActivity.this,
					Risk11AddMedicineListActivity.class);
			startActivity(intent);
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.risk_rb_druguse_no:
			drugUse = 0;
			// Saved before the copy below so that result.setIsDrug reads back 0 from prefs.
			prefs.setIsDrug(drugUse);
			result.setGender(prefs.getGender());
			result.setHeight(prefs.getHeight());
			result.setWeight(prefs.getWeight());
			result.setWaist(prefs.getWaistline());
			result.setBirthday(prefs.getBirthday());
			result.setAge(prefs.getAge());
			result.setPhysicalType(prefs.getPhysicalType());
			result.setIsFhistory(prefs.getFhistory());
			result.setFpgVal(prefs.getSugarValue());
			result.setBpStatus(prefs.getPress());
			result.setLipidStatus(prefs.getLipids());
			result.setModyType(prefs.getSugerType());
			result.setIsDrug(prefs.getIsDrug());
			result.setDiagnosisTime(prefs.getSureSugerTime());
			result.setComplication(prefs.getComplications());
			result.setIsSmoke(prefs.getIsSmoke());
			result.setIsAf(prefs.getIsAf());
			result.setIncome(prefs.getIncome());
			result.setIsAp(prefs.getIsAp());
			result.setIsDrink(prefs.getIsPDrink());
			result.setIsInsulin(prefs.getIsInsulin());
			// As on the drug list screen, pregnancy status is sent only when the stored gender is
			// 1.
			if (prefs.getGender() == 1) {
				result.setIsFetation(prefs.getIsFetation());
			}
			result.setFpg(prefs.getPfg());
			result.setP2g(prefs.getRiskP2g());
			result.setFins(prefs.getFins());
			result.setP2ins(prefs.getP2ins());
			result.setDp(prefs.getDp());
			result.setSp(prefs.getSp());
			result.setGhb(prefs.getGhb());
			result.setTg(prefs.getTg());
			result.setTc(prefs.getTc());
			result.setHdl(prefs.getHdlc());
			result.setLdl(prefs.getLdl());
			result.setVldl(prefs.getVldl());
			result.setUa(prefs.getUa());
			result.setUaer(prefs.getUaer());
			result.setBun(prefs.getBun());
			result.setGf(prefs.getGlomerulus());
			// Same mapping as the drug list screen: a stored choice of 1 gives isSelf 0, and
			// anything else gives 1.
			if (prefs.getChoicePerson() == 1) {
				result.setIsSelf(0);
			} else {
				result.setIsSelf(1);
			}
			if (null != result) {
				requestPermissions();
			}
			break;

		}

	}

	/**
	 * Exit confirmation dialog; ChooseDrugChoiceCallback handles the confirm and cancel buttons.
	 */
	final void initTitleBar() {
		dialog.showDialog(getString(R.string.risk_exit_tip), "确定", "取消",
				new ChooseDrugChoiceCallback(this));

	}

	@Override
	protected void retryLoad() {

	}

	public void requestPermissions() {
		String json = GsonHelper.getInstance().toJson(result);
		// Risk11ChooseDrugCallback handles the upload outcome for the no-drug path.
		ApiClient.getInstance().uploadEvaluationResult(activity, json,
				new Risk11ChooseDrugCallback(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back shows the dialog instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			initTitleBar();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
