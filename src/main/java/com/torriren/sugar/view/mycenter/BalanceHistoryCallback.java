/*
 * Handles the balance-history response for the balance screen. A loading indicator appears when
 * the request starts. The response body then fills the header's balance label and the list
 * adapter.
 */
package com.torriren.sugar.view.mycenter;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.BalanceHistoryAdapter;
import com.torriren.sugar.bean.mycenter.BalanceHistoryDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

class BalanceHistoryCallback implements ResponseCallback<BalanceHistoryDataBean> {
    final MyCenterBalanceActiivty activity;

    BalanceHistoryCallback(MyCenterBalanceActiivty activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<BalanceHistoryDataBean> response) {
        this.activity.hideLoading();
        // The adapter is created on the first response and attached to the list once, so later
        // responses reuse it.
        if (this.activity.adapter == null) {
            this.activity.adapter = new BalanceHistoryAdapter(this.activity.activity);
            this.activity.listView.setAdapter(this.activity.adapter);
        }
        // With no body, loading is hidden but the header and list keep their current contents. The
        // total balance must be a numeric string, or Float.valueOf throws.
        if (response.body != null) {
            ((TextView) this.activity.headerView.findViewById(R.id.tv_balance)).setText(
                    SugarUtils.formatFloatTwoDecimals(Float.valueOf(response.body.getTotalBalance()).floatValue()));
            // An empty detail list leaves the previous records in place. A non-empty one replaces
            // them entirely before the list is redrawn.
            if (response.body.getDetail().size() > 0) {
                this.activity.adapter.getRecords().clear();
                this.activity.adapter.getRecords().addAll(response.body.getDetail());
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
