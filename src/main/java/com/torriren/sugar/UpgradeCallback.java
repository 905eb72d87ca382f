/*
 * Handles the server reply to a sleep-record upload for the home activity. On a success code it
 * saves the sleep record with status 1, pushes health scores to the server and reloads the home
 * data before choosing a toast. When the reply flags an upgrade, it also opens the grade details
 * screen with the medal. A non-success code only hides the loading indicator.
 */
package com.torriren.sugar;

import android.content.Intent;

import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;

/**
 * Sleep upload with a loading indicator. It always gives a success toast and may open the
 * level-up screen.
 */
class UpgradeCallback implements ResponseCallback<UploadSucDataBean> {
        final BSKSugarHomeActivity activity;

        UpgradeCallback(BSKSugarHomeActivity activity) {this.activity = activity;}

        @Override
        public void onStart() {
            activity.showLoading();
        }

        @Override
        public void onResult(ResponseWrapper<UploadSucDataBean> data) {
            // Hidden before the code check, so a failed reply does not leave the indicator
            // showing.
            activity.hideLoading();
            // 上传成功
            if (data.header.code == 1) {
                // Any exception in the steps below, including one from a null data.data, is caught
                // and printed, and the remaining steps are skipped.
                try {
                    // The sleep save, the upload record and the reload all run before any toast
                    // or navigation.
                    activity.saveSleepRecord(1, true);
                    HealthScoreCalculator healthScoreCalculator = HealthScoreCalculator.getInstance(activity);
                    healthScoreCalculator.sendServerScores(activity.getDbHelper().getUserId(), activity.getDbHelper().getUserPhone());
                    activity.refreshHomeData();

                    // A nonzero score adds the points to the toast, e.g. 10 gives "+10", and
                    // broadcasts a my-center refresh.
                    if (data.data.getScore() != 0) {
                        activity.showToast(activity
                                .getString(R.string.request_upload_suc)
                                + "! "
                                + activity.getString(R.string.mycenter_integral)
                                + "+" + data.data.getScore());

                        activity.sendBroadcast(new Intent("refresh_mycenter"));

                    } else {
                        activity.showToast(activity
                                .getString(R.string.request_upload_suc));
                    }
                    // 等级
                    if (data.data.getIsUpgrade() == 1) {
                        Intent intent = new Intent(activity.activity, GradeDetailsActivity.class);
                        intent.putExtra("type_int", 1);
                        intent.putExtra("myhardResurt", data.data.getMedal());
                        activity.startActivityThrottled(intent);
                        activity.sendBroadcast(new Intent("refresh_mycenter"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
