/*
 * Handles the server reply to a step-record upload for the home activity. On a success code it
 * shows a toast with any points earned, saves the step record with status 1 and pushes health
 * scores to the server. Every reply, success or not, ends by reloading the home data, and no
 * loading indicator is shown.
 */
package com.torriren.sugar;

import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.HealthScoreCalculator;

class UploadSuccessCallback implements ResponseCallback<UploadSucDataBean> {
        final BSKSugarHomeActivity activity;

        UploadSuccessCallback(BSKSugarHomeActivity activity) {this.activity = activity;}

        @Override
        public void onResult(ResponseWrapper<UploadSucDataBean> data) {
            // 上传成功
            if (data.header.code == 1) {
                // A null payload or a zero score shows no toast at all, unlike the sleep upload
                // reply.
                if (data.data != null && data.data.getScore() != 0) {
                    activity.showToast(activity
                            .getString(R.string.request_upload_suc)
                            + "! "
                            + activity.getString(R.string.mycenter_integral)
                            + "+" + data.data.getScore());
                }
                // The save runs whether or not data.data is present, so storing the step record
                // does not depend on the points payload.
                activity.saveStepRecord(1);

                HealthScoreCalculator healthScoreCalculator = HealthScoreCalculator.getInstance(activity);
                healthScoreCalculator.sendServerScores(activity.getDbHelper().getUserId(), activity.getDbHelper().getUserPhone());

                activity.refreshHomeData();
            } else {
                activity.refreshHomeData();
            }
        }

        @Override
        public void onStart() {
        }

    }
