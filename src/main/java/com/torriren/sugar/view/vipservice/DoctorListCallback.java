/*
 * Loads the doctor list for VipSelectDoctorActivity and decides which doctor starts out selected.
 * A 400 status shows the network error and clears hasSelection; otherwise a new VipDoctorAdapter
 * is built on the returned list. An earlier selectedDoctor is looked up by doctorId in the new
 * list. If there was none, or it is gone, the first doctor is preselected only when its
 * isRecommend is 1. updateConfirmTitle runs last on every path with the resulting hasSelection.
 */
package com.torriren.sugar.view.vipservice;

import com.torriren.sugar.bean.vipservices.VipSelectDoctorBean;
import com.torriren.sugar.bean.vipservices.VipSelectDoctorServerBean;
import com.torriren.sugar.adapter.vipservice.VipDoctorAdapter;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class DoctorListCallback implements ResponseCallback<VipSelectDoctorServerBean> {
    final VipSelectDoctorActivity activity;

    DoctorListCallback(VipSelectDoctorActivity vipSelectDoctorActivity) {
        activity = vipSelectDoctorActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<VipSelectDoctorServerBean> serverBeanResponseWrapper) {
        activity.hideLoading();
        if (400 == serverBeanResponseWrapper.status.code) {
            activity.showNetError();
            activity.hasSelection = false;
        } else {
            activity.hideNetError();
            activity.serverBean = serverBeanResponseWrapper.data;
            if (activity.serverBean != null) {
                activity.doctorList = activity.serverBean.getDoctorList();
                activity.adapter = new VipDoctorAdapter(activity, activity.doctorList);
                activity.doctorListView.setAdapter(activity.adapter);
                // If serverBean is null or the list is empty, hasSelection keeps whatever value it
                // had before this reply.
                if ((activity.doctorList != null) && (activity.doctorList.size() > 0)) {
                    if (activity.selectedDoctor == null) {
                        if ((activity.doctorList.get(0)).getIsRecommend() == 1) {
                            activity.adapter.setSelectedPosition(0);
                            activity.selectedDoctor = activity.doctorList.get(0);
                            activity.hasSelection = true;
                        } else {
                            activity.hasSelection = false;
                        }
                    } else {
                        VipSelectDoctorBean vipSelectDoctorBean = null;
                        int k = 0;
                        // The loop does not stop at a match, so with duplicate ids the last one
                        // wins. For example, an earlier pick found at index 2 gives k = 2 and
                        // selects position 2.
                        for (int i = 0; i < activity.doctorList.size(); i++) {
                            if (activity.selectedDoctor.getDoctorId().equals((activity.doctorList.get(i)).getDoctorId())) {
                                vipSelectDoctorBean = activity.doctorList.get(i);
                                k = i;
                            }
                        }
                        if (vipSelectDoctorBean != null) {
                            activity.adapter.setSelectedPosition(k);
                            // selectedDoctor is swapped for the object from the new list, so it is
                            // the same instance the adapter holds.
                            activity.selectedDoctor = activity.doctorList.get(k);
                            activity.hasSelection = true;
                        } else if ((activity.doctorList.get(0)).getIsRecommend() == 1) {
                            activity.adapter.setSelectedPosition(0);
                            activity.selectedDoctor = activity.doctorList.get(0);
                            activity.hasSelection = true;
                        } else {
                            activity.hasSelection = false;
                        }
                    }
                }
            }
        }
        activity.updateConfirmTitle(activity.hasSelection);
    }
}
