/*
 * Loads the user's delivery addresses, caches the first one in the UserPrefs singleton, and then
 * asks the personal-info activity to refresh its view.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.controlsugargold.ClientDeliverAddressBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.List;

class DeliverAddressCallback implements ResponseCallback<List<ClientDeliverAddressBean>> {
    final MyCenterEditPersonalInfoActivity activity;

    DeliverAddressCallback(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<ClientDeliverAddressBean>> response) {
        this.activity.hideLoading();
        // Only the first address in the list is used. A failing code, a null body or an empty list
        // leaves the stored values and the view as they were.
        if (response.header.code == 1 && response.body != null && response.body.size() > 0) {
            ClientDeliverAddressBean clientDiagnosisBean = response.body.get(0);
            // The district is written only when it is non-empty, after it passes through
            // stripDelimiter with a comma, so an empty district never overwrites a stored one. The
            // fields below are written unconditionally.
            if (!TextUtils.isEmpty(clientDiagnosisBean.getDistrict())) {
                UserPrefs.getInstance(this.activity.activity).setReceiverDistrict(SugarUtils.stripDelimiter(clientDiagnosisBean.getDistrict(), ","));
            }
            UserPrefs.getInstance(this.activity.activity).setReceiverAddress(clientDiagnosisBean.getAddress());
            UserPrefs.getInstance(this.activity.activity).setReceiver(clientDiagnosisBean.getReceiver());
            UserPrefs.getInstance(this.activity.activity).setReceiverId(clientDiagnosisBean.getId());
            UserPrefs.getInstance(this.activity.activity).setReceiverPostcode(clientDiagnosisBean.getPostcode());
            UserPrefs.getInstance(this.activity.activity).setReceiverPhone(clientDiagnosisBean.getMobile());
            // refreshView runs only after every pref above has been written.
            this.activity.refreshView();
        }
    }
}
