/*
 * Fills the red-packet screen's lists from the server reply. The refresh value chooses the target
 * list, and the status code is never checked, only the data. A null or empty list shows the empty
 * tip for that list.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class MyCenterRedPacketCallback implements ResponseCallback<List<PersonRedPacketBean>> {

    final MyCenterRedPacketActivity activity;
    final int refresh;

    MyCenterRedPacketCallback(MyCenterRedPacketActivity activity, int refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<List<PersonRedPacketBean>> response) {
        activity.hideLoading();

        // Only 1 selects the history list; any other value, e.g. 0 or 2, fills the available list.
        if (refresh == 1) {
            // The items are cleared first, so a null or empty reply leaves an empty list rather
            // than old rows.
            activity.historyAdapter.getItems().clear();
            if (response.data != null) {
                if (response.data.size() == 0) {
                    activity.showToast(activity.getString(R.string.redpacket_history_null_tip));
                    activity.contentList.setAdapter(activity.historyAdapter);
                } else {
                    // tabIndex becomes 1 only when history has rows; an empty reply leaves it
                    // unchanged.
                    activity.tabIndex = 1;
                    activity.historyAdapter.getItems().addAll(response.data);
                    // The history branch attaches historyAdapter to contentList, switching the
                    // list over to it; the available branch below only notifies availableAdapter
                    // and does not attach it.
                    activity.contentList.setAdapter(activity.historyAdapter);
                }
            } else {
                activity.showToast(activity.getString(R.string.redpacket_history_null_tip));
                activity.contentList.setAdapter(activity.historyAdapter);
            }
        } else {
            activity.availableAdapter.getItems().clear();
            if (response.data != null) {
                if (response.data.size() == 0) {
                    activity.showToast(activity.getString(R.string.redpacket_canuse_null_tip));
                } else {
                    activity.availableAdapter.getItems().addAll(response.data);
                }
            } else {
                activity.showToast(activity.getString(R.string.redpacket_canuse_null_tip));
            }
            activity.availableAdapter.notifyDataSetChanged();
        }
    }
}
