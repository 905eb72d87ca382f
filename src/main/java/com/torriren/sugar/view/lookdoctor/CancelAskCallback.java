/*
 * After a withdraw request succeeds on DLookDoctorMainActivity, removes the withdrawn free
 * question from the activity's freeList and from the adapter's history list, then redraws.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CancelAskCallback implements ResponseCallback<NoDataBean> {

    final DLookDoctorMainActivity activity;

    CancelAskCallback(DLookDoctorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            activity.showToast("问题撤销成功");
            // The question is found through clickedPosition, so that field must still point at the
            // row the user acted on when the reply arrives. It is read here, before that row is
            // removed at the end.
            DMyHistoryFreeBean bean = (DMyHistoryFreeBean) activity.adapter.getHistories().get(activity.clickedPosition).getObject();
            for (int i = 0; i < activity.freeList.size(); i++) {
                if (activity.freeList.get(i).getPictureId() == bean.getPictureId()) {
                    activity.freeList.remove(i);
                }
            }
            activity.adapter.getHistories().remove(activity.clickedPosition);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
