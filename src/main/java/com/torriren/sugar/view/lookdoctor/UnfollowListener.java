/*
 * After a successful unfollow request (status code 1), sets careType to 0 and restores the follow
 * prompt in the tab colour with a new click listener. It shows the fan count returned by the
 * server and broadcasts refresh_attention. Other codes only hide the loading indicator.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorFollowBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 用户取关之后的回调
 *
 */
class UnfollowListener implements ResponseCallback<DDoctorFollowBean> {

    final DDoctorClinicActivity clinic;

    UnfollowListener(DDoctorClinicActivity clinic) {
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
            // A careType of 0 is the same not-followed state that ClinicInfoListener sets from a
            // careNum of 0 or less.
            clinic.careType = 0;
            clinic.setSubRightText(true, "关注+",
                    clinic.getResources().getColor(R.color.tabtext_color),
                    clinic.createClickListener());
            int fans = response.data.getFans();
            clinic.fansText.setText(" " + fans);
            Intent intent = new Intent("refresh_attention");
            clinic.sendBroadcast(intent);
        }
    }
}
