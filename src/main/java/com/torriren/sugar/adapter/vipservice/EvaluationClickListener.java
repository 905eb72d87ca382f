/*
 * Opens the doctor evaluation screen when a row's "look all" view is tapped, sending that row's
 * doctor id under "docId" and a fixed rank value of 4.
 */
package com.torriren.sugar.adapter.vipservice;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.vipservices.VipSelectDoctorBean;
import com.torriren.sugar.view.lookdoctor.DUserEvaluationActivity;

class EvaluationClickListener implements View.OnClickListener {
	final VipDoctorAdapter adapter;
	final VipSelectDoctorBean bean;

	EvaluationClickListener(VipDoctorAdapter adapter, VipSelectDoctorBean bean) {
		this.adapter = adapter;
		this.bean =bean;
	}



	@Override
	public void onClick(View arg0) {

		Intent intent = new Intent(adapter.context, DUserEvaluationActivity.class);
		intent.putExtra("docId", bean.getDoctorId());
		intent.putExtra("rank", 4);
		// Started from the adapter's plain context, with no slide-in transition applied.
		adapter.context.startActivity(intent);

	}
}
