/*
 * Loads a page of assessment reports into HealthReportActivity's list. Each non-empty page is
 * appended to reports. The first such page, flagged by hasMore, also builds and attaches the
 * adapter.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.adapter.mycenter.HealthReportAdapter;
import com.torriren.sugar.bean.mycenter.AssessReportListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ReportListCallback implements ResponseCallback<AssessReportListBean> {
    final HealthReportActivity activity;

    ReportListCallback(HealthReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<AssessReportListBean> responseWrapper) {
        activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            if (responseWrapper.data != null) {
                AssessReportListBean assessReportListBean = responseWrapper.data;
                // An empty list or null data sets list state 3 and returns before reportPath,
                // reports or hasMore change.
                if (assessReportListBean.getList().size() == 0) {
                    activity.listView.setState(3);
                    return;
                }
                activity.reportPath = assessReportListBean.getUrlBase();
                activity.tempReports = assessReportListBean.getList();
                activity.reports.addAll(activity.tempReports);
                // hasMore is cleared here, so the adapter is built once. Later pages rely on that
                // adapter already existing and on reports being the list it wraps.
                if (activity.hasMore) {
                    activity.hasMore = false;
                    activity.reports = activity.reports.subList(0, activity.reports.size());
                    activity.adapter = new HealthReportAdapter(activity.activity, activity.reports);
                    activity.listView.setAdapter(activity.adapter);
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.listView.setState(3);
            }
        }
    }
}
