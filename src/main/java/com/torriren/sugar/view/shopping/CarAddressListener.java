/*
 * Handles the reply to a delivery-address request made from the shopping cart. Loading shows when
 * the request starts and hides on every reply. A successful reply with at least one address copies
 * the first address into UserPrefs, then asks the cart adapter to reload its user info and redraw.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.controlsugargold.ClientDeliverAddressBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.List;

class CarAddressListener implements ResponseCallback<List<ClientDeliverAddressBean>> {
    final ShoppingCarActivity activity;

    CarAddressListener(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<ClientDeliverAddressBean>> response) {
        activity.hideLoading();
        // Only status code 1 with a non-null, non-empty list counts. Any other reply leaves the
        // saved receiver fields as they were.
        if (response.status.code == 1 && response.data != null && response.data.size() > 0) {
            ClientDeliverAddressBean bean = response.data.get(0);
            // An empty district skips this write and keeps the previously stored district.
            // Otherwise commas are stripped before saving.
            if (!TextUtils.isEmpty(bean.getDistrict())) {
                UserPrefs.getInstance(activity.activity).setReceiverDistrict(SugarUtils.stripDelimiter(bean.getDistrict(), ","));

            }
            UserPrefs.getInstance(activity.activity).setReceiverAddress(bean.getAddress());
            UserPrefs.getInstance(activity.activity).setReceiver(bean.getReceiver());
            UserPrefs.getInstance(activity.activity).setReceiverId(bean.getId());
            UserPrefs.getInstance(activity.activity).setReceiverPostcode(bean.getPostcode());
            UserPrefs.getInstance(activity.activity).setReceiverPhone(bean.getMobile());
            // The adapter reloads only after every receiver field above has been written.
            activity.adapter.loadUserInfo();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
