/*
 * Fills DDoctorClinicActivity from the clinic-info response. It copies the doctor's fields into
 * views and into activity state, then sets the follow text, the free-trial button, each service's
 * state and the evaluation list. careType, questionFlag, finishState and freeBlockMessage stay on
 * the activity for other handlers; FollowListener and UnfollowListener later overwrite careType.
 * If the status code is not 1, or the data is null, only the loading indicator changes.
 */
package com.torriren.sugar.view.lookdoctor;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorClinicBean;
import com.torriren.sugar.bean.lookdoctor.DServiceListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 医生诊室信息接口
 *
 */
class ClinicInfoListener implements ResponseCallback<DDoctorClinicBean> {

    final DDoctorClinicActivity clinic;

    ClinicInfoListener(DDoctorClinicActivity clinic) {
        this.clinic = clinic;
    }

    @Override
    public void onStart() {
        clinic.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<DDoctorClinicBean> response) {
        clinic.hideLoading();
        if (response.status.code == 1) {
            clinic.doctorInfo = response.data;
            if (clinic.doctorInfo != null) {
                clinic.docId = clinic.doctorInfo.getDocId() + "";
                clinic.nameText.setText(clinic.doctorInfo.getName());
                clinic.hospitalText
                        .setText(clinic.doctorInfo.getHospital() + "  "
                                + clinic.doctorInfo.getWorkCall());
                // The image address is the base URL followed directly by the personal image path,
                // with no separator added.
                clinic.headImage.setImageURI(clinic.doctorInfo.getBaseImageUrl()
                        + clinic.doctorInfo.getPersonImage());
                clinic.fansText.setText(" " + clinic.doctorInfo.getFans());
                clinic.careType = clinic.doctorInfo.getCareNum();
                clinic.questionFlag = clinic.doctorInfo.getIsUse();
                clinic.finishState = clinic.doctorInfo.getFinishState();
                // A careNum above 0 shows the followed label in the text colour. Zero or less
                // shows the follow prompt in the tab colour. Both branches attach a new listener
                // from createClickListener.
                if (clinic.careType > 0) {
                    clinic.setSubRightText(true, "已关注",
                            clinic.getResources().getColor(R.color.txtcolor),
                            clinic.createClickListener());
                } else {
                    clinic.setSubRightText(true, "关注+",
                            clinic.getResources().getColor(R.color.tabtext_color),
                            clinic.createClickListener());
                }
                clinic.fieldText.setText("" + clinic.doctorInfo.getResume());
                clinic.docRating.setRating((float) clinic.doctorInfo.getStar());
                // Trial 0 with isUse 0 gives the green free button. Trial 0 with a nonzero isUse
                // and finishState 0 gives the green ongoing button. A nonzero finishState gives
                // the gray button. Any nonzero trial gives the gray not-enabled button.
                if (clinic.doctorInfo.getTrial() == 0) {
                    if (clinic.doctorInfo.getIsUse() == 0) {
                        clinic.freeButton.setText("免费试用");
                        clinic.freeButton.setBackgroundResource(R.drawable.bg_green_selector);
                        clinic.highlightButton(clinic.freeButton);
                    } else {
                        if (clinic.doctorInfo.getFinishState() == 0) {
                            System.out.println("已经试用但是还没有到期");
                            clinic.freeButton.setText("正在试用");
                            clinic.freeButton.setBackgroundResource(R.drawable.bg_green_selector);
                            clinic.highlightButton(clinic.freeButton);
                        } else {
                            System.out.println("已经试用且已经到期");
                            // Only the two gray-button branches set freeBlockMessage. The green
                            // branches leave it as it was.
                            clinic.freeBlockMessage = "亲，您已经体验过该医生的服务了哦";
                            clinic.freeButton.setText("已经试用");
                            clinic.highlightButton(clinic.freeButton);
                            clinic.freeButton.setBackgroundResource(R.drawable.bg_gray_selector);
                        }
                    }

                } else {
                    clinic.freeBlockMessage = "亲，该医生没有开启免费试用服务";
                    clinic.freeButton.setText("未开启");
                    clinic.freeButton.setBackgroundResource(R.drawable.bg_gray_selector);
                    clinic.highlightButton(clinic.freeButton);
                }

                clinic.discussSumText.setText("(" + clinic.doctorInfo.getDiscussSumNum()
                        + ")");// 用户评论数
                clinic.services = clinic.doctorInfo.getDocServiceList();// 服务列表
                clinic.evaluations = clinic.doctorInfo.getAppraiseList();// 评论列表

                // A null service list skips the loop. Otherwise each service is passed to
                // updateServiceState in list order.
                if (clinic.services != null) {
                    for (DServiceListBean service : clinic.services) {
                        clinic.updateServiceState(service);
                    }
                }

                // Counts from 1 to 3 hide the more text. A count of 0 shows it with the
                // no-comments notice. A count of 4 or more leaves its visibility unchanged.
                if (clinic.doctorInfo.getDiscussSumNum() < 4
                        && clinic.doctorInfo.getDiscussSumNum() != 0) {
                    clinic.moreText.setVisibility(View.GONE);
                } else if (clinic.doctorInfo.getDiscussSumNum() == 0) {// 当评论列表为空时，显示提示
                    clinic.moreText.setVisibility(View.VISIBLE);
                    clinic.moreText.setText("该医生暂时没有用户评论");

                }
                // This runs whenever the data is non-null, including when there are zero comments.
                clinic.showEvaluation();
            }
        }

    }
}
