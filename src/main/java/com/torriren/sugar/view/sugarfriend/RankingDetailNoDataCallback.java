/*
 * Tracks a request whose reply carries no data for SugarFriendRankingDetailActivity. The loading
 * indicator is shown when the request starts and hidden when a result arrives. The server message
 * is toasted only when the result code is 1.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class RankingDetailNoDataCallback implements ResponseCallback<NoDataBean> {

    final SugarFriendRankingDetailActivity activity;

    RankingDetailNoDataCallback(SugarFriendRankingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onRequestResult(ResponseWrapper<NoDataBean> wrapper) {
        activity.hideLoading();
        if (wrapper.result.code==1){
            ToastUtil.getInstance().showShort(wrapper.result.message);
        }
    }

}
