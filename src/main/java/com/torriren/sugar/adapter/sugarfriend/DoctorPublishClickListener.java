/*
 * Opens SugarFriendMyPublishActivity for the supporting doctor whose row was clicked. Community
 * fields are read from the adapter's detail at click time, and the doctor's user type and id come
 * from the bean captured at bind time.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.bean.sugarfriend.DoctorBean;
import com.torriren.sugar.view.sugarfriend.SugarFriendMyPublishActivity;

/**
 * Attached by CommunityDetailAdapter to each doctor row, with the DoctorBean that row showed.
 */
class DoctorPublishClickListener implements View.OnClickListener {
    final CommunityDetailAdapter adapter;
    final DoctorBean doctor;

    DoctorPublishClickListener(CommunityDetailAdapter adapter, DoctorBean bean) {
        this.adapter = adapter;
        this.doctor = bean;
    }

    @Override
    public void onClick(final View v) {
        //点击支持医生
        if (adapter.detail != null) {
            Intent discharge = new Intent(adapter.context, SugarFriendMyPublishActivity.class);
            discharge.putExtra("isJoin", adapter.detail.getIsJoin());
            discharge.putExtra("tyhId", adapter.detail.getTyhId());
            discharge.putExtra("userType", doctor.getUserType());
            discharge.putExtra("userId", doctor.getDoctorId());
            // The phone and huanXinCode extras come from the community detail, not from the doctor
            // bean.
            discharge.putExtra("phone", adapter.detail.getManagerDoctorPhone());
            discharge.putExtra("huanXinCode", adapter.detail.getHuanXinCode());
            ((BaseActivity) adapter.context).startActivityThrottled(discharge);
        }
    }
}
