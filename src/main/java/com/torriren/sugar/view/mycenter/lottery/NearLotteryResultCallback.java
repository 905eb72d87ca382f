/*
 * Fills NearLotteryListActivity's adapter with the recent draw list returned by the server. Each
 * reply first resets the screen: it hides the empty layout, ends the pull-to-refresh, shows the
 * no-more footer and clears the adapter list, so the list holds only this reply's items.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryNearBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class NearLotteryResultCallback implements ResponseCallback<List<LotteryNearBean>> {
    final NearLotteryListActivity activity;

    NearLotteryResultCallback(NearLotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(ResponseWrapper<List<LotteryNearBean>> response) {
        activity.findViewById(R.id.layout_null).setVisibility(View.GONE);
        activity.refreshView.finishRefresh();
        activity.listView.showNoMoreFooter();
        activity.adapter.getNearList().clear();
        // A success code with a null or empty list shows the empty layout plus a toast. A failure
        // code shows the empty layout with no toast.
        if (response.status.code == 1) {
            if(response.data!=null) {
                if (response.data.size() > 0) {
                    activity.adapter.getNearList().addAll(response.data);
                } else {
                    activity.findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
                    ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_order_null);
                }
            }else{
                activity.findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
                ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_order_null);
            }
        }else{
            activity.findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
        }
        // This runs on every path, so a list cleared above is also redrawn as empty.
        activity.adapter.notifyDataSetChanged();
    }
}
