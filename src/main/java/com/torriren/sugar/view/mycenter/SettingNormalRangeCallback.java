/*
 * Completes saving the fasting and post-meal glucose ranges. On status code 1 it writes the four
 * texts it was built with back into the fields, stores them as JSON through the activity's db
 * helper, and shows a success toast.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

class SettingNormalRangeCallback implements ResponseCallback<SettingSugarNormalBean> {
    final SettingSugarNormalRangeActivity activity;
    /**
     * The fbg texts are the fasting min and max, and the pbg texts the post-meal min and max, as
     * the matching edit fields show.
     */
    final String fbgMinText, fbgMaxText, pbgMinText, pbgMaxText;

    SettingNormalRangeCallback(SettingSugarNormalRangeActivity activity, String fbgMinText, String fbgMaxText, String pbgMinText, String pbgMaxText) {
        this.activity = activity;
        this.fbgMinText = fbgMinText;
        this.fbgMaxText = fbgMaxText;
        this.pbgMinText = pbgMinText;
        this.pbgMaxText = pbgMaxText;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete(ResponseWrapper<SettingSugarNormalBean> wrapper) {
        activity.hideLoading();
        // On any other status nothing is written, so the fields and the stored range keep their
        // earlier values.
        if (wrapper.status.code == 1) {
            // The fields receive the values that were sent, not values from the reply, whose data
            // is never read.
            activity.fastingMinEdit.setText(fbgMinText);
            activity.fastingMaxEdit.setText(fbgMaxText);
            activity.postMealMinEdit.setText(pbgMinText);
            activity.postMealMaxEdit.setText(pbgMaxText);
            SettingSugarNormalBean settingSugarNormalBean = new SettingSugarNormalBean();
            // Each text must parse as a double. An empty or non-numeric one throws
            // NumberFormatException here, after the fields are set and before anything is stored.
            settingSugarNormalBean.setFbgMin(Double.parseDouble(fbgMinText));
            settingSugarNormalBean.setFbgMax(Double.parseDouble(fbgMaxText));
            settingSugarNormalBean.setPbgMin(Double.parseDouble(pbgMinText));
            settingSugarNormalBean.setPbgMax(Double.parseDouble(pbgMaxText));
            // The whole range is stored as one JSON string built from the parsed values.
            activity.getDbHelper().setSaveSugarNormal(GsonHelper.getInstance().toJson(settingSugarNormalBean));
            activity.showToast("保存成功");
        }
    }
}
