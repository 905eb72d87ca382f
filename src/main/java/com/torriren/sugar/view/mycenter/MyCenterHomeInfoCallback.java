/*
 * Applies the personal-center summary response to MyCenterHomeActivity. On status code 1 the
 * values are copied into the activity's DB helper, the VIP badge and doctor-amount text are set,
 * and, when medal detail exists, each of three medals (hard, valid, heart) gets its level label,
 * icon and progress digits before the title bar is rebuilt. Everything runs inside one try block,
 * so a failure part way keeps the earlier updates and skips the rest, including initTitleBar.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;

class MyCenterHomeInfoCallback implements ResponseCallback<MyCenterInfoBean> {

    final MyCenterHomeActivity activity;

    MyCenterHomeInfoCallback(MyCenterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseWrapper<MyCenterInfoBean> response) {
        // The pull-to-refresh indicator stops before the status check, so it also ends for failure
        // codes, which otherwise change nothing.
        activity.refreshView.onRefreshComplete();
        if (response.status.code == 1) {
            try {
                MyCenterInfoBean data = response.data;

                activity.getDbHelper().setBalance(data.getBalance());
                activity.getDbHelper().setUserIntegral(data.getIntegral());
                activity.getDbHelper().setRedEnvelopeCount(data.getRedEnvelopeCount());
                activity.getDbHelper().setShowWechatRed(data.getIsShowWechatRed());
                activity.getDbHelper().setHeadPortrait(data.getPortrait());
                activity.getDbHelper().setUserName(data.getName());
                // Any one of the three VIP flags equal to 1 shows the badge; all three must differ
                // from 1 to hide it.
                if (data.getIsVip() == 1 || data.getIsOldVip() == 1 || data.getNvVip() == 1) {
                    activity.vipText.setVisibility(View.VISIBLE);
                } else {
                    activity.vipText.setVisibility(View.GONE);
                }
                activity.doctorAmountText.setText(data.getDoctorAmount() + activity.getString(R.string.mycenter_askdoctorfreestr_detail));
                Logger.info("aaa", "data中的内容:" + data.getMedalDetail());
                // This row becomes visible on every successful response, whether or not medal
                // detail is present.
                activity.findViewById(R.id.activity_mycenter_rv_controlsugargold).setVisibility(View.VISIBLE);
                if (data.getMedalDetail() != null) {
                    // The medal result object is kept in an activity field; the valid and heart
                    // sections below follow the same steps with their own fields, icons and
                    // labels.
                    activity.hardMedalResult = data.getMedalDetail().getHardResult();

                    // A null level hides the label and shows the grey icon, and no progress is
                    // computed, so hardProgressNums keeps whatever value it held before.
                    if (data.getMedalDetail().getHardResult().getLevel() == null) {
                        activity.medalText1.setVisibility(View.INVISIBLE);
                        activity.medalIcon1.setImageResource(R.drawable.big_hardest_grey);
                    } else {
                        activity.medalText1.setVisibility(View.VISIBLE);
                        activity.medalText1.setText("Lv" + data.getMedalDetail().getHardResult().getLevel() + "");
                        // The level string is parsed as an int: 0 keeps the grey icon, any other
                        // number the coloured one, and a non-numeric level throws
                        // NumberFormatException into the catch below.
                        if (Integer.parseInt(data.getMedalDetail().getHardResult().getLevel()) == 0) {
                            activity.medalIcon1.setImageResource(R.drawable.big_hardest_grey);
                        } else {
                            activity.medalIcon1.setImageResource(R.drawable.big_hardest_colours);
                        }
                        // Progress percent is (score - gradingScore) / (bigScore - gradingScore) *
                        // 100, rounded; the float cast makes the division fractional, e.g. score
                        // 150, gradingScore 100, bigScore 200 gives 50 / 100 = 0.5, so 50. Because
                        // the division is in float, equal bigScore and gradingScore raise no
                        // exception: Math.round maps the resulting NaN to 0.
                        long progress = Math.round((float) (Integer.parseInt(data.getMedalDetail().getHardResult().getScore()) - Integer.parseInt(data.getMedalDetail().getHardResult().getGradingScore()))
                                / (Integer.parseInt(data.getMedalDetail().getHardResult().getBigScore()) - Integer.parseInt(data.getMedalDetail().getHardResult().getGradingScore())) * 100.0f);
                        double d1 = progress;
                        // The percent is turned back into a double string and split on the dot;
                        // for 50 this gives 0.5 * 100 = 50.0, "50.0", then {"50", "0"}.
                        String nums1 = (d1 / 100.0) * 100 + "";
                        activity.hardProgressNums = (nums1 + "").split("\\.");
                    }
                    // Same steps as the hard medal, using the most-efficient icons and
                    // validProgressNums.
                    activity.validMedalResult = data.getMedalDetail().getValidResult();
                    if (data.getMedalDetail().getValidResult().getLevel() == null) {
                        activity.medalText2.setVisibility(View.INVISIBLE);
                        activity.medalIcon2.setImageResource(R.drawable.big_mostefficient_grey);
                    } else {
                        activity.medalText2.setVisibility(View.VISIBLE);
                        activity.medalText2.setText("Lv" + data.getMedalDetail().getValidResult().getLevel() + "");
                        if (Integer.parseInt(data.getMedalDetail().getValidResult().getLevel()) == 0) {
                            activity.medalIcon2.setImageResource(R.drawable.big_mostefficient_grey);
                        } else {
                            activity.medalIcon2.setImageResource(R.drawable.big_mostefficient_colours);
                        }
                        long num2 = Math.round((float) (Integer.parseInt(data.getMedalDetail().getValidResult().getScore()) - Integer.parseInt(data.getMedalDetail().getValidResult().getGradingScore()))
                                / (Integer.parseInt(data.getMedalDetail().getValidResult().getBigScore()) - Integer.parseInt(data.getMedalDetail().getValidResult().getGradingScore())) * 100.0f);
                        double d2 = num2;
                        String nums2 = (d2 / 100.0) * 100 + "";
                        activity.validProgressNums = (nums2 + "").split("\\.");
                    }


                    // Same steps again for the heart medal, using the earnest icons and
                    // heartProgressNums.
                    activity.heartMedalResult = data.getMedalDetail().getHeartResult();
                    if (data.getMedalDetail().getHeartResult().getLevel() == null) {
                        activity.medalText3.setVisibility(View.INVISIBLE);
                        activity.medalIcon3.setImageResource(R.drawable.big_earnest_grey);
                    } else {
                        activity.medalText3.setVisibility(View.VISIBLE);
                        activity.medalText3.setText("Lv" + data.getMedalDetail().getHeartResult().getLevel() + "");
                        if (Integer.parseInt(data.getMedalDetail().getHeartResult().getLevel()) == 0) {
                            activity.medalIcon3.setImageResource(R.drawable.big_earnest_grey);
                        } else {
                            activity.medalIcon3.setImageResource(R.drawable.big_earnest_colours);
                        }
                        long num3 = Math.round((float) (Integer.parseInt(data.getMedalDetail().getHeartResult().getScore()) - Integer.parseInt(data.getMedalDetail().getHeartResult().getGradingScore()))
                                / (Integer.parseInt(data.getMedalDetail().getHeartResult().getBigScore()) - Integer.parseInt(data.getMedalDetail().getHeartResult().getGradingScore())) * 100.0f);
                        double d3 = num3;
                        String nums3 = (d3 / 100.0) * 100 + "";
                        activity.heartProgressNums = (nums3 + "").split("\\.");
                    }
                }
                // The title bar is rebuilt only after all fields above are set, and only if none
                // of the steps threw.
                activity.initTitleBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {

    }
}
