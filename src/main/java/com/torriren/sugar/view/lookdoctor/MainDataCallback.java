/*
 * Loads the look-doctor home data into DLookDoctorMainActivity. On code 1 with data, it empties
 * the five history lists, sets the doctor count and keeps only unfinished free questions. It then
 * replaces the other lists with those from the reply and rebuilds the title bar. The refresh
 * spinner stops for every reply.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.lookdoctor.DLookDoctorMainBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

class MainDataCallback implements ResponseCallback<DLookDoctorMainBean> {

    final DLookDoctorMainActivity activity;

    MainDataCallback(DLookDoctorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onResult(ResponseWrapper<DLookDoctorMainBean> response) {
        activity.refreshView.finishRefresh();
        if (response.header.code == 1) {
            if (response.data != null) {
                DLookDoctorMainBean mainBean = response.data;
                // The lists are cleared first, so a reply with an empty free list leaves freeList
                // empty rather than holding the previous contents; the other four are replaced
                // right after.
                activity.buyList.clear();
                activity.freeList.clear();
                activity.finishedBuyList.clear();
                activity.userList.clear();
                activity.doctorBuyList.clear();
                activity.setDocCount(mainBean.getDoctorCount());
                if (mainBean.getFree().size() != 0) {
                    // keep only unfinished free questions
                    List freeList = new ArrayList<>();
                    for (int i = 0; i < mainBean.getFree().size(); i++) {
                        // finishState 0 marks an unfinished question, the same value
                        // AddFreeCallback sends for a new one.
                        if (mainBean.getFree().get(i).getFinishState() == 0) {
                            freeList.add(mainBean.getFree().get(i));
                        }
                    }
                    activity.freeList = freeList;
                }
                activity.buyList = mainBean.getBuy();
                activity.finishedBuyList = mainBean.getMutualDoctor();
                activity.userList = mainBean.getMutualClient();
                activity.doctorBuyList = mainBean.getMutualTyhManager();
                activity.initTitleBar();
            }
        }
    }
}
