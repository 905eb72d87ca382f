/*
 * Handles one page of feedback history for the feedback screen. Each returned entry is copied into
 * a new bean flagged true and inserted into the activity's feedList. A new FeedBackAdapter is then
 * built and bound, and the list is scrolled.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.adapter.mycenter.FeedBackAdapter;
import com.torriren.sugar.bean.mycenter.FeedBackContentListBean;
import com.torriren.sugar.bean.mycenter.FeedBackListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class FeedBackListCallback implements ResponseCallback<FeedBackListBean> {
    final FeedBackActivity activity;

    FeedBackListCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete(ResponseWrapper<FeedBackListBean> wrapper) {
        activity.hideLoading();
        // The pull-to-refresh indicator is stopped on every reply, failed or empty replies
        // included, before the status is checked.
        activity.feedListView.finishRefresh();
        // Only code 1 with non-null data and a non-null list changes feedList, the adapter or the
        // scroll position.
        if (wrapper.status.code == 1 && wrapper.data != null) {
            List<FeedBackContentListBean> list = wrapper.data.getList();
            if (list != null) {
                for (int index = 0; index < list.size(); index++) {
                    FeedBackContentListBean item = new FeedBackContentListBean();
                    item.setType(list.get(index).getType());
                    item.setSuggestion(list.get(index).getSuggestion());
                    item.setFlag(true);
                    item.setCreateTime(list.get(index).getCreateTime());
                    // While loading is true, items are inserted at their own index so the page
                    // goes in front in its order: [a,b] plus [x,y] becomes [x,y,a,b]; otherwise
                    // each item is appended.
                    activity.feedList.add(activity.loading ? index : activity.feedList.size(), item);
                }
                // The response's head portrait value is kept in userName and passed to the new
                // adapter.
                activity.userName = wrapper.data.getHeadPortrait();
                activity.feedAdapter = new FeedBackAdapter(activity.activity,
                        activity.feedList, activity.userName);
                activity.feedListView.bindAdapter(activity.feedAdapter);
                activity.feedAdapter.notifyDataSetChanged();
                if (activity.loading) {
                    // After a refresh, selecting list.size() lands on the first older entry, just
                    // past the inserted page; otherwise the selection goes to the end of the list.
                    activity.feedListView.setSelection(list.size());
                } else {
                    activity.feedListView.setSelection(activity.feedList.size());
                }
            }
        }
    }
}
