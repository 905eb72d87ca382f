/*
 * Applies a page of followed doctors to DLookDoctorActivity. On code 1 it clears the first-load
 * flag. When data is present, it records the image base URL in CommonParams.lastSourceTag and on
 * the adapter, stores the total record count as attentionMaxPage and appends the page. With no
 * data it just redraws the unchanged list.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.address.CommonParams;
import com.torriren.sugar.bean.lookdoctor.DMyAttentionBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;

class MyAttentionCallback implements ResponseCallback<DMyAttentionBean> {

    final DLookDoctorActivity activity;
    final boolean showLoading;

    MyAttentionCallback(DLookDoctorActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        if (showLoading)
            activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<DMyAttentionBean> response) {
        activity.hideLoading();
        // Stopped before the code check, so the pull-to-refresh spinner and the load-more footer
        // end even when the request fails.
        activity.attentionRefresh.finishRefresh();
        activity.attentionList.resetFooter();
        if (response.header.code == 1) {
            // Like privateFirstLoad in BoughtDoctorCallback, this flag changes only on code 1, so
            // a failed load leaves it as it was.
            activity.attentionFirstLoad = false;
            DMyAttentionBean attentionBean = response.data;
            if (attentionBean != null) {
                CommonParams.lastSourceTag = attentionBean.getBaseImageUrl();
                activity.attentionMaxPage = attentionBean.getTotalRecord();
                activity.pendingDoctors = attentionBean.getDatas();
                // The page is appended, so a full refresh relies on AttentionRefreshReceiver
                // clearing attentionDoctors first.
                activity.attentionDoctors.addAll(activity.pendingDoctors);
                activity.attentionAdapter.setImageBaseUrl(attentionBean.getBaseImageUrl());
                activity.attentionAdapter.notifyDataSetChanged();
                activity.attentionList.resetFooter();
            } else {
                // Adding an empty list changes nothing, so this branch only redraws and resets the
                // footer.
                ArrayList beans = new ArrayList<>();
                activity.attentionDoctors.addAll(beans);
                activity.attentionAdapter.notifyDataSetChanged();
                activity.attentionList.resetFooter();
            }
        }
    }
}
