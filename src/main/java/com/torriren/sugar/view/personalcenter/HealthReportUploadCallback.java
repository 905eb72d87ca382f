/*
 * Handles the health report list returned after login. On success each report is tagged with the
 * cid given at construction and saved locally, and then a task on the shared thread pool gathers
 * the pending records.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.model.database.HealthReportDao;

import java.util.List;

class HealthReportUploadCallback implements ResponseCallback<List<HealthReportBean>> {

    final LoginActivity activity;
    final int cid;


    HealthReportUploadCallback(LoginActivity activity, int cid) {
        this.activity = activity;
        this.cid = cid;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<List<HealthReportBean>> wrapper) {
        activity.hideLoading();
        if (wrapper.header.code == 1) {
            final List<HealthReportBean> reports = wrapper.data;
            // A null or empty list skips saving, but the background task still starts.
            if (reports != null && reports.size() > 0) {
                for (HealthReportBean reportBean : reports) {
                    reportBean.setCid(cid);
                    HealthReportDao.getInstance(activity.activity).saveReport(reportBean);
                }
            }

            // Passing this lets the task reach the activity through the callback's activity field.
            ThreadPool.executor.execute(new HealthReportUploadTask(this));
        }
    }
}
