/*
 * Applies one page of evaluations to DUserEvaluationActivity. Page 0 replaces the list and a later
 * page appends to it. An empty or missing page shows a toast, and after page 0 it also shows the
 * no-more footer. The pull-to-refresh indicator is stopped on every reply, whatever its code.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.bean.lookdoctor.DEvaluationDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class EvaluationListCallback implements ResponseCallback<DEvaluationDataBean> {

	final DUserEvaluationActivity activity;

	EvaluationListCallback(DUserEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestStart() {
		activity.showLoading();
	}

	@Override
	public void onResult(ResponseWrapper<DEvaluationDataBean> wrapper) {
		activity.hideLoading();
		activity.refreshView.finishRefresh();

		// A failed page is undone by decrementing page, so the next load-more lands on the same
		// number again; page 0 is never made negative.
		if (wrapper.result.code != 1) {
			if (activity.page > 0) {
				activity.page--;
			}
			return;
		}

		// The idle footer is set first. The empty branches switch it to no-more after page 0.
		activity.listView.showFooterIdle();

		if (wrapper.data == null) {
			if (activity.page == 0) {
				activity.showToast(activity.getString( R.string.shop_all_comment_null));
			} else {
				activity.listView.showNoMoreFooter();
				activity.showToast(activity.getString( R.string.shop_all_comment_no_more));
			}
		} else {
			if (activity.page == 0) {
				// Clearing only on page 0 lets a refresh replace the old entries while later pages
				// add to them.
				activity.evaluations.clear();
			}
			activity.pendingEvaluations = wrapper.data.getDatas();
			if (activity.pendingEvaluations != null
					&& activity.pendingEvaluations.size() > 0) {
				for (DEvaluationBean evaluation : activity.pendingEvaluations) {
					activity.evaluations.add(evaluation);
				}
			} else {
				if (activity.page == 0) {
					activity.showToast(activity.getString( R.string.shop_all_comment_null));
				} else {
					activity.listView.showNoMoreFooter();
					activity.showToast(activity.getString( R.string.shop_all_comment_no_more));
				}
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
