/*
 * Applies one page of member search results to SugarFriendCommunitySearchAllMemberActivity. It
 * ends the refresh and sets the no-more footer. For a first-page load it also clears the member
 * list before reading the code, so a failed first load ends with an empty list. Code 400 shows the
 * secondary error, while code 1 appends members and advances page, or reports an empty result.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class MemberSearchPageCallback implements ResponseCallback<List<MemberBean>> {
    final SugarFriendCommunitySearchAllMemberActivity activity;
    final boolean loadMore;

    MemberSearchPageCallback(SugarFriendCommunitySearchAllMemberActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(ResponseWrapper<List<MemberBean>> response) {
        activity.refreshView.finishRefresh();
        activity.listView.showNoMoreFooter();
        if (!loadMore) {
            activity.memberAdapter.getMembers().clear();
        }
        activity.hideNetError();
        // Any code other than 400 or 1 only redraws the list, which a first load has already
        // emptied.
        if (response.header.code == 400) {
            // 显示次要错误 
            activity.showSecondaryError();
        } else if (response.header.code == 1) {
            if (response.data != null) {
                if (response.data.size() > 0) {
                    for (MemberBean p : response.data) {
                        activity.memberAdapter.getMembers().add(p);
                    }
                    activity.page ++;
                } else {
                    // 没有更多数据
                    if (!loadMore) {
                        // An empty first page shows the member_null toast, while an empty later
                        // page switches the footer to idle instead; page is left unchanged in both
                        // cases.
                        activity.showToastRes(R.string.member_null);
                    } else {
                        activity.listView.showFooterIdle();
                    }
                }
            } else {
                // 没有更多数据
                if (!loadMore) {
                    activity.showToastRes(R.string.member_null);
                } else {
                    activity.listView.showFooterIdle();
                }
            }
        }
        activity.memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
    }
}
