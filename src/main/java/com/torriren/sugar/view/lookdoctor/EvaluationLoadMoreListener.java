/*
 * Advances page before calling requestPermissions; EvaluationListCallback decrements it again when
 * the reply code is not 1, leaving page unchanged.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.view.otherview.support.FooterListview;

class EvaluationLoadMoreListener implements FooterListview.OnLoadMoreListener {

	final DUserEvaluationActivity activity;

	EvaluationLoadMoreListener(DUserEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.requestPermissions();
	}
}
