/*
 * Lets the user build a list of drugs for the risk assessment and then submits the whole
 * assessment. Tapping add opens Risk12SearchMedicineActivity for a result. onActivityResult turns
 * the returned name and id into a RistAddMeditionBean, rejects ids already in medicineList, and
 * refreshes the adapter that shares that list. Tapping confirm needs at least one drug;
 * fillRequest then copies the stored answers from RiskPreferences plus the comma-joined drug ids
 * into confirmRequest, and requestPermissions turns it into JSON and uploads it.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.risk.MeditionAdapter;
import com.torriren.sugar.bean.risk.RiskResultConfirmAddMeBean;
import com.torriren.sugar.bean.risk.RistAddMeditionBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class Risk11AddMedicineListActivity extends BaseActivity {

	Button addButton;
	private ScrollListView listView;
	/**
	 * The adapter holds this same list object, so adding to it and calling notifyDataSetChanged is
	 * what updates the screen.
	 */
	List<RistAddMeditionBean> medicineList = new ArrayList<RistAddMeditionBean>();
	/**
	 * Id of the drug most recently returned from the search screen; onActivityResult sets it
	 * before calling initTitleBar, which compares the list against it.
	 */
	private int selectedId;
	MeditionAdapter adapter;
	private RiskResultConfirmAddMeBean confirmRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_risk_11_addmed_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		// Created once and reused; fillRequest overwrites its fields on each confirm tap.
		confirmRequest = new RiskResultConfirmAddMeBean();
	}

	// Returns false (and shows a toast) when the selected drug is already in the list
	private boolean initTitleBar() {
		// With an empty list the loop never runs, so the first pick is always accepted.
		for (int i = 0; i < medicineList.size(); i++) {
			if (selectedId == medicineList.get(i).getId()) {
				showToast("亲，你添加了相同药品哟");
				return false;
			}
		}
		return true;
	}

	@Override
	protected void initData() {

		setTitle(R.string.risk_addmedicine_title);
	}

	@Override
	protected void initListeners() {
		addButton = (Button) findViewById(R.id.activity_ristaddmed_btn);
		listView = (ScrollListView) findViewById(R.id.activity_risk_addlistview);
		// changeHandler is a field initializer, so it already exists when the adapter receives it
		// here.
		adapter = new MeditionAdapter(this, medicineList, changeHandler);
		listView.setAdapter(adapter);
		findViewById(R.id.activity_ristok_btn).setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(int v) {
		switch (v) {
		case R.id.activity_ristaddmed_btn:
			Intent intent = new Intent(this,
					Risk12SearchMedicineActivity.class);
			// Request code 0; onActivityResult checks neither the request code nor the result
			// code, so any returned Intent is treated as a pick.
			startActivityForResult(intent, 0);
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.activity_ristok_btn:
			// This guard also protects fillRequest: an empty id string would make substring(0,
			// length - 1) use -1 as its end index and throw.
			if (medicineList.size() == 0) {
				showToastRes(R.string.risk_add_drug_null_tip);
				return;
			}
			fillRequest();
			if (null != confirmRequest) {
				requestPermissions();
			}

			break;
		}

	}

	private void fillRequest() {
		// Ids are joined with a trailing comma, e.g. ids 3 and 7 give "3,7,", which the substring
		// below trims to "3,7".
		String ids = "";
		for (int i = 0; i < medicineList.size(); i++) {
			ids += medicineList.get(i).getId() + ",";
		}
		confirmRequest.setGender(RiskPreferences
				.getInstance(activity).getGender());
		confirmRequest
				.setHeight(RiskPreferences.getInstance(activity).getHeight());
		confirmRequest
				.setWeight(RiskPreferences.getInstance(activity).getWeight());
		confirmRequest
				.setWaist(RiskPreferences.getInstance(activity).getWaistline());
		confirmRequest.setBirthday(RiskPreferences.getInstance(activity)
				.getBirthday());
		confirmRequest.setAge(RiskPreferences.getInstance(activity).getAge());
		confirmRequest.setPhysicalType(RiskPreferences.getInstance(activity)
				.getPhysicalType());
		confirmRequest.setIsFhistory(RiskPreferences.getInstance(activity)
				.getFhistory());
		confirmRequest.setFpgVal(RiskPreferences.getInstance(activity)
				.getSugarValue());
		confirmRequest.setBpStatus(RiskPreferences.getInstance(activity)
				.getPress());
		confirmRequest.setLipidStatus(RiskPreferences.getInstance(activity)
				.getLipids());
		confirmRequest.setModyType(RiskPreferences.getInstance(activity)
				.getSugerType());
		confirmRequest.setIsDrug(RiskPreferences.getInstance(activity)
				.getIsDrug());
		String drug = ids.substring(0, ids.length() - 1);
		confirmRequest.setDrugInfo(drug);
		confirmRequest.setDiagnosisTime(RiskPreferences
				.getInstance(activity).getSureSugerTime());
		confirmRequest
				.setComplication(RiskPreferences.getInstance(activity)
						.getComplications());
		confirmRequest.setIsSmoke(RiskPreferences.getInstance(activity)
				.getIsSmoke());
		confirmRequest.setIsAf(RiskPreferences.getInstance(activity)
				.getIsAf());
		confirmRequest
				.setIncome(RiskPreferences.getInstance(activity).getIncome());
		confirmRequest.setIsAp(RiskPreferences.getInstance(activity)
				.getIsAp());
		confirmRequest.setIsDrink(RiskPreferences.getInstance(activity)
				.getIsPDrink());
		confirmRequest.setIsInsulin(RiskPreferences.getInstance(activity)
				.getIsInsulin());
		// Pregnancy status is copied only when the stored gender is 1; otherwise that field keeps
		// whatever the reused request already held.
		if (RiskPreferences.getInstance(activity).getGender() == 1) {
			confirmRequest.setIsFetation(RiskPreferences
					.getInstance(activity).getIsFetation());
		}
		confirmRequest.setFpg(RiskPreferences.getInstance(activity).getPfg());
		confirmRequest.setP2g(RiskPreferences.getInstance(activity)
				.getRiskP2g());
		confirmRequest
				.setFins(RiskPreferences.getInstance(activity).getFins());
		confirmRequest.setP2ins(RiskPreferences.getInstance(activity)
				.getP2ins());
		confirmRequest.setDp(RiskPreferences.getInstance(activity).getDp());
		confirmRequest.setSp(RiskPreferences.getInstance(activity).getSp());
		confirmRequest
				.setGhb(RiskPreferences.getInstance(activity).getGhb());
		confirmRequest
				.setTg(RiskPreferences.getInstance(activity).getTg());
		confirmRequest.setTc(RiskPreferences.getInstance(activity).getTc());
		confirmRequest
				.setHdl(RiskPreferences.getInstance(activity).getHdlc());
		confirmRequest
				.setLdl(RiskPreferences.getInstance(activity).getLdl());
		confirmRequest
				.setVldl(RiskPreferences.getInstance(activity).getVldl());
		confirmRequest.setUa(RiskPreferences.getInstance(activity).getUa());
		confirmRequest.setUaer(RiskPreferences.getInstance(activity).getUaer());
		confirmRequest.setBun(RiskPreferences.getInstance(activity).getBun());
		confirmRequest.setGf(RiskPreferences.getInstance(activity)
				.getGlomerulus());
		// A stored choice of 1 maps to isSelf 0 and any other value maps to 1;
		// Risk2ChoicePersonActivity stores 1 for its oneself button.
		if (RiskPreferences.getInstance(activity).getChoicePerson() == 1) {
			confirmRequest.setIsSelf(0);
		} else {
			confirmRequest.setIsSelf(1);
		}
	}

	@Override
	protected void retryLoad() {

	}

	public void requestPermissions() {
		String json = GsonHelper.getInstance().toJson(confirmRequest);
		// AddMedicineResultCallback receives the outcome of the upload.
		ApiClient.getInstance().uploadEvaluationResult(activity, json,
				new AddMedicineResultCallback(this));
	}

	private Handler changeHandler = new MedicineDeleteHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, e.g. when the search screen closes without setting a result, adds
		// nothing.
		if (null != data) {
			String name;
			int id;
			name = data.getStringExtra("addmedition_name");
			// A missing id extra becomes 0, which still goes through the duplicate check and can
			// be added.
			id = data.getIntExtra("addmedition_id", 0);
			selectedId = id;
			RistAddMeditionBean addMeditionBean = new RistAddMeditionBean();
			addMeditionBean.setId(id);
			addMeditionBean.setName(name);
			boolean flag = initTitleBar();

			if (flag) {
				medicineList.add(addMeditionBean);
				adapter.notifyDataSetChanged();
				// After the first accepted drug, the button label switches to the continue-adding
				// text.
				addButton.setText(getString(R.string.risk_add_drug_goon));

			} else {
				// Reached after initTitleBar has already shown its own duplicate toast.
				showToastRes(R.string.risk_add_drug_same_tip);
			}

		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
