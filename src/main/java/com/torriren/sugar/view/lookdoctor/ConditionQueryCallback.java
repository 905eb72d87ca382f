/*
 * Appends one page of filtered doctor search results to ConditionQueryActivity, and clears its
 * loading flag whatever the outcome.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.lookdoctor.DDoctorListDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;

class ConditionQueryCallback implements ResponseCallback<DDoctorListDataBean> {

    final ConditionQueryActivity activity;
    final boolean showLoading;

    ConditionQueryCallback(ConditionQueryActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        if (showLoading) {
            activity.showLoading();
        }
    }

    @Override
    public void onResult(ResponseWrapper<DDoctorListDataBean> response) {
        activity.hideLoading();
        // loading is cleared for every reply, but the refresh spinner is finished only on code 1.
        activity.loading = false;
        if (response.header.code == 1) {
            activity.refreshView.finishRefresh();
            activity.filteredDoctors = new ArrayList<>();
            if (response.data == null) {
                // A code-1 reply without data is reported as having no more data and leaves
                // doctors unchanged.
                activity.showToast("沒有更多数据");
            } else {
                activity.filteredDoctors = response.data.getDatas();
                // totalCount holds the server's total record count and is replaced by each page's
                // reply, while doctors keeps growing with every page appended.
                activity.totalCount = response.data.getTotalRecord();
                activity.doctors.addAll(activity.filteredDoctors);
                activity.adapter.notifyDataSetChanged();
                activity.listView.resetFooter();
            }
        }
    }
}
