/*
 * Handles the ManagerOtherBean request for ManagerOtherActivity. It shows the loading indicator
 * when the request starts and hides it on any response. Only when the header code is 1 does it
 * show the fragment for currentCalendar with the returned data.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class OtherDataCallback implements ResponseCallback<ManagerOtherBean> {
    final ManagerOtherActivity activity;

    OtherDataCallback(ManagerOtherActivity activity) { this.activity = activity; }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ManagerOtherBean> response) {
        activity.hideLoading();
        if (response.header.code == 1)
            activity.showFragment(activity.currentCalendar, response.data);
    }
}
