/*
 * Handles one page of integral records. loadMore says whether the page is appended to the list or
 * replaces it.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.mycenter.IntegralInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class IntegralLoadCallback implements ResponseCallback<IntegralInfoBean> {
    final IntegralAcitivity activity;
    final boolean loadMore;

    IntegralLoadCallback(IntegralAcitivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<IntegralInfoBean> response) {
        this.activity.hideLoading();
        if (response.header.code == 1) {
            // Only a non-empty page updates the score, the stored integral, the list and the page
            // counter, so an empty first page leaves the screen as it is.
            if (response.body.getDetail().size() > 0) {
                this.activity.score = response.body.getIntegral();
                // A fresh load clears the old records first, while a load-more page appends. The
                // page counter advances by one for each page received, for example from 1 to 2.
                if (!this.loadMore) {
                    this.activity.integrals.clear();
                }
                this.activity.integrals.addAll(response.body.getDetail());
                this.activity.getDbHelper().setUserIntegral(this.activity.score);
                this.activity.valueText.setText("" + this.activity.score);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.page = this.activity.page + 1;
            } else if (this.loadMore) {
                this.activity.listView.showNoMoreFooter();
            }
        } else if (this.loadMore) {
            this.activity.listView.showFooterIdle();
        }
    }
}
