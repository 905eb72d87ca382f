/*
 * Reacts to the server's answer for a modified sport record. It shows loading while the request
 * runs. On success it shows a toast, sends "refresh_mycenter", and opens the grade details screen
 * when the reply says the user leveled up. It then marks the activity's record as status 1, saves
 * it locally, pushes scores to the server and rebuilds the title bar.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;

/**
 * Handles modifying an existing sport record from the ready-add screen.
 */
class ReadyAddSportUploadCallback implements ResponseCallback<UploadSucDataBean>
{
    final ReadyAddSportActivity activity;

    ReadyAddSportUploadCallback(ReadyAddSportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<UploadSucDataBean> result)
    {
        this.activity.hideLoading();
        // A failed status only hides loading: no toast, no local save, no score push.
        if (result.status.code == 1) {
            this.activity.showToast("运动数据修改成功");
            int isUpgrade = result.data.getIsUpgrade();
            MedalHardResultBean myhardResurt = result.data.getMedal();
            // "refresh_mycenter" is sent on every success, whether or not an upgrade happened.
            this.activity.sendBroadcast(new Intent("refresh_mycenter"));
            // Only isUpgrade 1 opens GradeDetailsActivity, with type_int 1 and the returned medal.
            if (isUpgrade == 1) {
                Intent intent = new Intent(this.activity.activity, GradeDetailsActivity.class);
                intent.putExtra("type_int", 1);
                intent.putExtra("myhardResurt", myhardResurt);
                this.activity.startActivityThrottled(intent);
            }
            // With no record bean, the local save is skipped, but the score push and title bar
            // reset still run.
            if (this.activity.recordBean != null) {
                this.activity.recordBean.setStatus(1);
                this.activity.saveRecordLocally(this.activity.recordBean);
            }
            HealthScoreCalculator.getInstance(this.activity).sendServerScores(
                    UserPrefs.getInstance(this.activity).getUserId(),
                    UserPrefs.getInstance(this.activity).getUserPhone());
            // The title bar is rebuilt last, after the local record has been updated.
            this.activity.initTitleBar();
        }
    }
}
