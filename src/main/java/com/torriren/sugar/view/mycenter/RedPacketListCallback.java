/*
 * Loads the user's red packets into the chooser screen's adapter. A non-empty list replaces the
 * adapter contents, while an empty or null list shows a no-data toast.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class RedPacketListCallback implements ResponseCallback<List<PersonRedPacketBean>> {
    final ChooseRedPacketActivity activity;

    RedPacketListCallback(ChooseRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete(ResponseWrapper<List<PersonRedPacketBean>> wrapper) {
        activity.hideLoading();
        // A status other than 1 only hides the loading indicator.
        if (wrapper.status.code == 1) {
            if (wrapper.data != null) {
                // Both an empty list and null data show red_no_data and leave the adapter's
                // earlier contents in place.
                if (wrapper.data.size() == 0) {
                    activity.showToastRes(R.string.red_no_data);
                } else {
                    activity.adapter.getPackets().clear();
                    activity.adapter.getPackets().addAll(wrapper.data);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                activity.showToastRes(R.string.red_no_data);
            }
        }
    }
}
