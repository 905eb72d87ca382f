package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.sugarfriend.CommunityMainBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * One page of the feed. The first page also fills the header and replaces the list; later pages
 * are appended.
 */
class CommunityFeedCallback implements ResponseCallback<CommunityMainBean> {
    final SugarFriendsCommunityActivity activity;

    CommunityFeedCallback(SugarFriendsCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<CommunityMainBean> response) {
        activity.refreshView.finishRefresh();
        if (response.status.code == 1 && response.data != null) {
            CommunityMainBean data = response.data;
            if (activity.page == 1) {
                activity.refreshView.setData(data);
                activity.articles.clear();
            }
            if (data.getArticleList() != null) {
                activity.articles.addAll(data.getArticleList());
            }
            activity.pageTotal = data.getPageTotal();
            activity.adapter.notifyDataSetChanged();
            // 2: "no more data" under the last page, 1: hide the loading footer
            activity.refreshView.updateFooterState(activity.page >= activity.pageTotal ? 2 : 1);
        } else {
            activity.refreshView.updateFooterState(1);
            activity.showToast(response.status.message);
        }
    }
}
