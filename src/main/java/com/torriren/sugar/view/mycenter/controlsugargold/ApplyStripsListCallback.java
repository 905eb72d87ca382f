package com.torriren.sugar.view.mycenter.controlsugargold;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.controlsugargold.ApplyTestStripsListBean;
import com.torriren.sugar.framework.http.ApiResponse;
import com.torriren.sugar.framework.http.RequestCallback;

class ApplyStripsListCallback implements RequestCallback<ApplyTestStripsListBean> {
    final ApplyTestStripsActivity activity;

    ApplyStripsListCallback(ApplyTestStripsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ApiResponse<ApplyTestStripsListBean> apiResponse) {
        activity.hideLoading();
        if (apiResponse.header.code == 1) {
            ApplyTestStripsListBean setmealListBeanClient = apiResponse.data;
            if (setmealListBeanClient != null) {
                activity.stripsAdapter.setStripsList(setmealListBeanClient);
                activity.stripsAdapter.notifyDataSetChanged();
                if (setmealListBeanClient.getLstHistory().size() == 0) {
                    activity.findViewById(R.id.activity_applyteststrips_nolist).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.activity_applyteststrips_nolist).setVisibility(View.GONE);
                }
            }
        }
    }
}
