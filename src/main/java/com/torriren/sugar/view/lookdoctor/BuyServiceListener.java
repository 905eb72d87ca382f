/*
 * Handles the response to applying for a doctor's service from DDoctorClinicActivity, showing
 * loading while it is pending. On status code 1 it stores the returned consulting id and opens a
 * chat with a trial message. It also broadcasts closeChat, refresh_clinic and refreshMessage.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 申请服务的回调
 *
 */
class BuyServiceListener implements ResponseCallback<DBuyServiceBean> {

    final DDoctorClinicActivity clinic;

    BuyServiceListener(DDoctorClinicActivity clinic) {
        this.clinic = clinic;
    }

    @Override
    public void onStart() {
        clinic.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<DBuyServiceBean> response) {
        clinic.hideLoading();
        // Any other status code only hides the loading indicator, and no message is shown here.
        if (response.status.code == 1) {
            // Stored first because startChat below is given this id for the trial message.
            clinic.requestId = response.data.getPictureConsultingId();
            clinic.sendBroadcast(new Intent("closeChat"));
            clinic.startChat(clinic.requestId, "我申请了您的免费试用");
            clinic.sendBroadcast(new Intent("refresh_clinic"));// 刷新医生诊室页面

            clinic.sendBroadcast(new Intent("refreshMessage"));// 刷新信息页面
        }
    }
}
