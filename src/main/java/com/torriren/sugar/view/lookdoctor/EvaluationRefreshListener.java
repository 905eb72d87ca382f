/*
 * Resets page to 0 on pull-to-refresh and calls requestPermissions; a page-0 reply is what makes
 * EvaluationListCallback clear the old evaluations.
 */
package com.torriren.sugar.view.lookdoctor;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class EvaluationRefreshListener implements RefreshableView.RefreshListener {

	final DUserEvaluationActivity activity;

	EvaluationRefreshListener(DUserEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(ViewGroup viewGroup) {
		activity.page = 0;
		activity.requestPermissions();
	}
}
