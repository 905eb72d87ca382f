/*
 * Handles the response to a feedback submission for FeedBackActivity, showing the loading
 * indicator when the request starts and hiding it on any result.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.bean.mycenter.FeedBackContentListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class FeedBackCallback implements ResponseCallback<NoDataBean> {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> result) {
        activity.hideLoading();
        // On any status code other than 1, the last item in feedList gets flag false and the
        // adapter redraws the list so the change appears.
        if (result.status.code != 1) {
            activity.feedList.get(activity.feedList.size() - 1).setFlag(false);
            activity.feedAdapter.notifyDataSetChanged();
        }
    }
}
