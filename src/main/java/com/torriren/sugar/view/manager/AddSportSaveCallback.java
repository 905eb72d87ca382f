/*
 * Handles the reply to saving sport data. On head code 1 it notifies the user, broadcasts a
 * my-center refresh, and opens the grade page when the server reports an upgrade. It also marks
 * any pending record as saved locally, returns the checked sports to the caller and finishes the
 * activity, then sends health scores to the server.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;

class AddSportSaveCallback implements ResponseCallback<UploadSucDataBean> {
    final AddSportActivity activity;

    AddSportSaveCallback(AddSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadResult(ResponseWrapper<UploadSucDataBean> result) {
        activity.hideLoading();
        ResponseWrapper<UploadSucDataBean> bean = result;
        // Any other head code only hides loading and leaves the activity open.
        if (bean.head.code == 1) {
            activity.showToast("运动数据修改成功");
            Intent i = new Intent(activity, TestEatActivity.class);
            Bundle bundle = new Bundle();

            int isUpgrade = bean.data.getIsUpgrade();
            MedalHardResultBean myhardResurt = bean.data.getMedal();
            activity.sendBroadcast(new Intent("refresh_mycenter"));
            if (isUpgrade == 1) {
                Intent intent = new Intent(activity.activity, GradeDetailsActivity.class); //jump mygrad page
                intent.putExtra("type_int", 1);
                intent.putExtra("myhardResurt", myhardResurt);
                activity.startActivityThrottled(intent);
            }
            // Status 1 is set before saveRecordLocally, so the stored copy carries it.
            if (activity.pendingRecord != null) {
                activity.pendingRecord.setStatus(1);
                activity.saveRecordLocally(activity.pendingRecord);
            }

            // The checked sports travel in a Bundle under infos, which is attached as the data
            // extra of the result intent.
            bundle.putSerializable("infos", activity.takeCheckedSports(activity.selectedSports));
            i.putExtra("data", bundle);
            // The result is set before finishWithAnimation, so the caller receives it with result
            // code 0.
            activity.setResult(0, i);
            activity.finishWithAnimation();
            // Scores are sent after finishing, using the user id and phone read from UserPrefs.
            HealthScoreCalculator.getInstance(activity).sendServerScores(UserPrefs.getInstance(activity).getUserId(), UserPrefs.getInstance(activity).getUserPhone());

        }
    }
}
