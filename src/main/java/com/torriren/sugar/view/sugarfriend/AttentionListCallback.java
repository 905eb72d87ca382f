/*
 * Feeds the followed-community list response into the attention activity. The loading indicator
 * and pull-to-refresh are ended first. On a success code of 1, the adapter's list is replaced, the
 * count is saved to UserPrefs and permissions are requested. Any other code only ends the loading
 * state.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

/**
 * AttentionListCallback: 获取关注的糖友汇列表
 */
class AttentionListCallback implements ResponseCallback<List<CommunityBean>> {

    final SugarFriendAttentionActivity activity;

    AttentionListCallback(SugarFriendAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<CommunityBean>> response) {
        activity.hideLoading();
        // Only a network response completes the pull-to-refresh; a cached result leaves it
        // running.
        if (!response.result.fromCache) {
            activity.refreshView.onRefreshComplete();
        }
        if (response.result.code == 1) {
            if (response.data != null) {
                activity.adapter.getCommunities().clear();
                for (CommunityBean bean : response.data) {
                    activity.adapter.getCommunities().add(bean);
                }
                activity.adapter.notifyDataSetChanged();
                UserPrefs.getInstance(activity.activity).setTyhAmount(response.data.size());
                activity.requestPermissions();

            } else {
                activity.showToast("您还没有加入的糖友汇");
                // A null list stores zero here. An empty but non-null list goes through the branch
                // above and stores size 0 without showing the toast.
                UserPrefs.getInstance(activity.activity).setTyhAmount(0);
                activity.requestPermissions();
            }
        }
    }
}
