/*
 * Applies one page of community members to the member activity. A refresh (loadMore false)
 * replaces the adapter's list, while a load-more appends to it. pageIndex advances only when a
 * non-empty page arrives.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

/**
 * MemberListCallback: 获取成员回调，加载更多在adapter添加更多数据
 */
class MemberListCallback implements ResponseCallback<List<MemberBean>> {

    final SugarFriendCommunityAllMemberActivity activity;
    final boolean loadMore;

    MemberListCallback(SugarFriendCommunityAllMemberActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onResponse(ResponseWrapper<List<MemberBean>> response) {
        if (!response.result.fromCache) {
            activity.refreshView.onRefreshComplete();
        }
        activity.listView.showFooterIdle();
        // The list is cleared before the result code is checked, so a failed refresh still leaves
        // it empty.
        if (!loadMore)
            activity.adapter.getMembers().clear();
        activity.hideLoading();
        if (response.result.code == 1) {
            if (response.data != null) {
                // A null or empty page is handled by mode. On a refresh it means no members, shown
                // as a toast; on load-more it means the end of the list, shown as the no-more
                // footer.
                if (response.data.size() > 0) {
                    for (MemberBean bean : response.data)
                        activity.adapter.getMembers().add(bean);
                    activity.pageIndex++;
                } else {
                    if (!loadMore) {
                        activity.showToastRes(R.string.member_null);
                    } else {
                        activity.listView.showNoMoreFooter();
                    }
                }
            } else {
                if (!loadMore) {
                    activity.showToastRes(R.string.member_null);
                } else {
                    activity.listView.showNoMoreFooter();
                }
            }
        }
        // Runs for every response, including non-success codes, so a cleared list is redrawn.
        activity.adapter.notifyDataSetChanged();
    }
}
