/*
 * Fills the strip-application adapter with delivery details. On success it takes the first address
 * in the returned list, builds the display address, and passes the receiver name, phone, address
 * and the bean's JSON to the adapter before redrawing it. When a district is present, the district
 * with "," passed to stripDelimiter is saved to UserPrefs and placed before the street address.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.text.TextUtils;

import com.torriren.sugar.bean.mycenter.controlsugargold.ClientDeliverAddressBean;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.address.UserPrefs;

import java.util.List;

class DeliverAddressCallback implements ResponseCallback<List<ClientDeliverAddressBean>> {
    final ApplyTestStripsActivity activity;

    DeliverAddressCallback(ApplyTestStripsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<List<ClientDeliverAddressBean>> apiResponse) {
        activity.hideLoading();
        if (apiResponse.header.code == 1) {
            // A null or empty list leaves the adapter as it was; only index 0 is used when several
            // addresses come back.
            if (apiResponse.data != null && apiResponse.data.size() > 0) {
                ClientDeliverAddressBean addressBean = apiResponse.data.get(0);
                if (!TextUtils.isEmpty(addressBean.getDistrict())) {
                    // The saved district and the displayed prefix use the same stripDelimiter
                    // result.
                    UserPrefs.getInstance(activity.activity).setReceiverDistrict(SugarUtils.stripDelimiter(addressBean.getDistrict(), ","));
                    // The last argument is the whole address bean serialized by GsonHelper,
                    // alongside the three display values.
                    activity.stripsAdapter.setReceiverInfo(addressBean.getReceiver(), addressBean.getMobile(), SugarUtils.stripDelimiter(addressBean.getDistrict(), ",") + addressBean.getAddress(), GsonHelper.getInstance().toJson(addressBean));
                } else {
                    // Without a district, the street address is shown alone and nothing is written
                    // to UserPrefs.
                    activity.stripsAdapter.setReceiverInfo(addressBean.getReceiver(), addressBean.getMobile(), addressBean.getAddress(), GsonHelper.getInstance().toJson(addressBean));
                }
                activity.stripsAdapter.notifyDataSetChanged();
            }
        }
    }
}
