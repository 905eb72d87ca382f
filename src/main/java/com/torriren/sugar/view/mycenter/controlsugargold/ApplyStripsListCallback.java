/*
 * Handles the test-strip history response for ApplyTestStripsActivity. It shows loading when the
 * request starts. On success it hands the list bean to the strips adapter, redraws the list, and
 * switches the empty-list placeholder by whether the history has entries.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.controlsugargold.ApplyTestStripsListBean;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.net.ResponseCallback;

class ApplyStripsListCallback implements ResponseCallback<ApplyTestStripsListBean> {
    final ApplyTestStripsActivity activity;

    ApplyStripsListCallback(ApplyTestStripsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<ApplyTestStripsListBean> apiResponse) {
        // Loading is hidden before the code check, so a failed response still clears the
        // indicator.
        activity.hideLoading();
        // Only header code 1 counts as success; any other code leaves the list and the placeholder
        // unchanged.
        if (apiResponse.header.code == 1) {
            ApplyTestStripsListBean setmealListBeanClient = apiResponse.data;
            if (setmealListBeanClient != null) {
                activity.stripsAdapter.setStripsList(setmealListBeanClient);
                activity.stripsAdapter.notifyDataSetChanged();
                // Zero history entries shows the no-list placeholder; one or more entries hides it
                // again, which matters when a reload follows an application.
                if (setmealListBeanClient.getLstHistory().size() == 0) {
                    activity.findViewById(R.id.activity_applyteststrips_nolist).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.activity_applyteststrips_nolist).setVisibility(View.GONE);
                }
            }
        }
    }
}
