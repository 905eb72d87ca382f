/*
 * After a successful follow request (status code 1), sets careType to 1 and switches the title's
 * right text to the followed label in the text colour with a new click listener. It shows the fan
 * count returned by the server and broadcasts refresh_attention. Other codes only hide the loading
 * indicator.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorFollowBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 用户加关注之后的回调接口
 *
 */
class FollowListener implements ResponseCallback<DDoctorFollowBean> {

    final DDoctorClinicActivity clinic;

    FollowListener(DDoctorClinicActivity clinic) {
        this.clinic = clinic;
    }

    @Override
    public void onStart() {
        clinic.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<DDoctorFollowBean> response) {
        clinic.hideLoading();
        if (response.status.code == 1) {
            clinic.careType = 1;
            clinic.setSubRightText(true, "已关注",
                    clinic.getResources().getColor(R.color.txtcolor),
                    clinic.createClickListener());
            // The count comes from the response rather than being incremented locally, so it
            // matches the server's total.
            int fans = response.data.getFans();
            clinic.fansText.setText("" + fans);
            Intent intent = new Intent("refresh_attention");
            clinic.sendBroadcast(intent);
        }
    }
}
