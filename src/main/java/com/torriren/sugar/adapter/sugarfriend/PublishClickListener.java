/*
 * Opens SugarFriendMyPublishActivity for the community manager, building every extra from the
 * adapter's detail when the click happens.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendMyPublishActivity;

/**
 * Attached to the header's manager layout, which is visible only when the manager doctor id is
 * non-empty.
 */
class PublishClickListener implements View.OnClickListener {
    final CommunityDetailAdapter adapter;

    PublishClickListener(CommunityDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        Intent discharge = new Intent(adapter.context, SugarFriendMyPublishActivity.class);
        discharge.putExtra("isJoin", adapter.detail.getIsJoin());
        discharge.putExtra("tyhId", adapter.detail.getTyhId());
        // The managerDocId and userId extras both carry the manager doctor id.
        discharge.putExtra("managerDocId", adapter.detail.getManagerDoctorId());
        discharge.putExtra("userType", adapter.detail.getManagerUserType());
        discharge.putExtra("userId", adapter.detail.getManagerDoctorId());
        discharge.putExtra("phone", adapter.detail.getManagerDoctorPhone());
        discharge.putExtra("huanXinCode", adapter.detail.getHuanXinCode());
        ((BaseActivity) adapter.context).startActivityThrottled(discharge);
    }
}
