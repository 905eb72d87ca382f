/*
 * Stores the status and device type of the latest device reading into UserPrefs when the server
 * answers with meta code 1; any other code leaves the stored values unchanged, and onStart does
 * nothing.
 */
package com.torriren.sugar;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.LastDeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LastDeviceDataCallback implements ResponseCallback<LastDeviceDataBean> {
        LastDeviceDataCallback(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ResponseWrapper<LastDeviceDataBean> response) {
            if (response.meta.code==1) {
                LastDeviceDataBean ld = response.data;
                // UserPrefs is looked up with the home activity's activity field as its context.
                UserPrefs.getInstance(activity.activity).setLastestDeviceStatus(ld.getStatus());
                UserPrefs.getInstance(activity.activity).setLastestDeviceType(ld.getDeviceType());
            }
        }

        final BSKSugarHomeActivity activity;
    }
