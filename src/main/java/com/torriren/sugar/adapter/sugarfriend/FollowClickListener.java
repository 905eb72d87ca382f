/*
 * Toggles whether the current user follows a community in the list. It requires a logged-in
 * session, sends a quit request when the community is already joined, and otherwise sends a join
 * request unless a stored follow count blocks it. The API callbacks get this listener, which
 * carries the adapter, the bean and the row holder they need.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.ApiClient;

class FollowClickListener implements View.OnClickListener {
    final CommunityListAdapter adapter;

    final CommunityBean community;
    final CommunityListAdapter.CommunityViewHolder holder;

    FollowClickListener(CommunityListAdapter adapter, CommunityBean bean, CommunityListAdapter.CommunityViewHolder holder) {
        this.adapter = adapter;
        this.community = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        //关注
        if (SessionUtils.ensureLoggedIn(adapter.context, true)) {
            //1为已关注
            if (community.getIsJoin() == 1) {
                ApiClient.getInstance().quitTopic(adapter.context, community.getTyhId(), new QuitCommunityCallback(this));
            } else {
                // When the follow count stored in UserPrefs is exactly 20, a toast is shown and no
                // join request is sent.
                if (UserPrefs.getInstance(adapter.context).getTyhAmount() == 20) {
                    ToastUtil.getInstance().showShort("亲，您的关注数量已到上限了哦");
                } else {
                    ApiClient.getInstance().joinTopic(adapter.context, community.getTyhId(), new JoinCommunityCallback(this));
                }
            }
        }
    }
}
