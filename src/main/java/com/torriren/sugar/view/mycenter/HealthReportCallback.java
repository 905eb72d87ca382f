/*
 * Fills the VIP health report section from the server reply. It chooses what the header text views
 * show by the VIP flag and replaces the adapter's items with the returned list.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

import com.torriren.sugar.bean.mycenter.VIPHealthReportListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class HealthReportCallback implements ResponseCallback<VIPHealthReportListBean> {
    final CircleHealthReportActivity activity;

    HealthReportCallback(CircleHealthReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete(ResponseWrapper<VIPHealthReportListBean> wrapper) {
        activity.hideLoading();
        if (wrapper.status.code == 1) {
            VIPHealthReportListBean bean = wrapper.data;
            if (bean != null) {
                // An isVip of exactly 1 hides the non-VIP layout and puts content in
                // vipTopContent. Any other value shows that layout, with title in vipTopContent
                // and content in vipTopTitle.
                if (bean.getIsVip() == 1) {
                    activity.notVipLayout.setVisibility(View.GONE);
                    activity.vipTopContent.setText(bean.getContent());
                } else {
                    activity.notVipLayout.setVisibility(View.VISIBLE);
                    activity.vipTopContent.setText(bean.getTitle());
                    activity.vipTopTitle.setText(bean.getContent());
                }
                // The list is cleared before addAll, so each reply replaces the items rather than
                // appending to them.
                activity.vipAdapter.getItems().clear();
                activity.vipAdapter.getItems().addAll(bean.getLstData());
                activity.vipAdapter.notifyDataSetChanged();
            }
        }
    }
}
