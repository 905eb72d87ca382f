/*
 * Applies a page of bought doctors to DLookDoctorActivity, showing the loading indicator only when
 * the caller asked for it. The refresh spinner and list footer are reset on every reply,
 * successful or not. On code 1 the page is appended to privateDoctors and the adapter is redrawn,
 * while a reply with no data only shows a toast.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.lookdoctor.DDoctorListDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;

class BoughtDoctorCallback implements ResponseCallback<DDoctorListDataBean> {

    final DLookDoctorActivity activity;
    final boolean showLoading;

    BoughtDoctorCallback(DLookDoctorActivity activity, boolean showLoading) {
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
        activity.privateRefresh.finishRefresh();
        activity.privateList.resetFooter();
        if (response.header.code == 1) {
            // The first-load flag changes only on code 1.
            activity.privateFirstLoad = false;
            if (response.data == null){
                activity.showToast("亲,您还没有购买私人医生服务");
            } else {
                activity.pendingDoctors = new ArrayList<>();
                // privateMaxPage takes the total record count from the reply.
                activity.privateMaxPage = response.data.getTotalRecord();
                activity.pendingDoctors = response.data.getDatas();
                // The page is appended, so a full refresh needs privateDoctors cleared first, as
                // AttentionRefreshReceiver does.
                activity.privateDoctors.addAll(activity.pendingDoctors);
                activity.privateAdapter.setImageBaseUrl(response.data.getBaseImageUrl());
                activity.privateAdapter.notifyDataSetChanged();
                activity.privateList.resetFooter();
            }
        }
    }
}
