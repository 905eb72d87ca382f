/*
 * Wraps the request that records a ranking share: showLoading runs when the request starts, and
 * hideLoading runs when any answer arrives.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * The points for sharing the ranking: the server's message is shown on success.
 */
class RankingListRankCallback implements ResponseCallback<NoDataBean> {
    final SugarFriendRankingListActivity activity;

    RankingListRankCallback(SugarFriendRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onRequestResult(ResponseWrapper<NoDataBean> wrapper) {
        activity.hideLoading();
        // The server's message is shown only for code 1. Other codes end silently, apart from
        // hiding the loading view.
        if (wrapper.result.code == 1) {
            ToastUtil.getInstance().showShort(wrapper.result.message);
        }
    }
}
