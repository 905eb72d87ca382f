/*
 * Handles the list of sugar-friend groups requested for sharing. A loading popup covers the window
 * while the request runs. On success, the group picker opens with the activity's sugar-friend link
 * and title and a description built from the reward amount. SharePublishCallback receives the
 * picker's result.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class ShareGroupCallback implements ResponseCallback<List<ShareGroupSugarFriendsBean>> {

    final ControlSugarGoldActivity activity;

    ShareGroupCallback(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.paymentHelper.showLoadingPopup(activity.activity.getWindow().getDecorView());
    }

    @Override
    public void onResponse(ResponseWrapper<List<ShareGroupSugarFriendsBean>> r) {
        // The loading popup is dismissed for every response, before the status is checked.
        activity.paymentHelper.dismissPopup();

        if (r.status.code == 1) {
            List<ShareGroupSugarFriendsBean> data = r.data;
            if (data == null) {
                return;
            }

            String desc = null;
            // An empty or "0" reward falls back to the default share text; otherwise the amount
            // sits between two string resources, so "12" gives poptxt3 + "12" + poptxt4.
            if (TextUtils.isEmpty(activity.rewardCount) || activity.rewardCount.equals("0")) {
                desc = activity.defaultShareContent;
            } else {
                desc = activity.getString(R.string.controlsugargold_poptxt3) + activity.rewardCount + activity.getString(R.string.controlsugargold_poptxt4);
            }

            activity.paymentHelper.showSugarFriendSelect(activity.activity.getWindow().getDecorView(), data, "", "", activity.linkUrl, "",
                    desc, "", activity.getString(R.string.mycenter_controlsugargoldstr), activity.tyhShareTitle, new SharePublishCallback(this)
            );
        }
    }
}
