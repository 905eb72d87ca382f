/*
 * Applies one page of the order list reply to OrderListActivity, with loadMore telling a refresh
 * apart from a next-page load. A refresh shows the loading indicator and clears the list before
 * adding items. A load-more appends, and when nothing comes back it returns the footer to idle
 * instead of showing the empty layout.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class OrderListResultCallback implements ResponseCallback<List<LotteryOrderBean>> {
    final OrderListActivity activity;
    /**
     * True for next-page loads. It is fixed for each request, since loadOrders builds a new
     * callback every time.
     */
    final boolean loadMore;

    OrderListResultCallback(OrderListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {
        if (!loadMore) {
            activity.showLoading();
        }
    }

    @Override
    public void onResult(ResponseWrapper<List<LotteryOrderBean>> response) {
        activity.hideLoading();
        activity.findViewById(R.id.layout_null).setVisibility(View.GONE);
        activity.refreshView.finishRefresh();
        // Each reply first ends the refresh, shows the no-more footer and hides the empty layout,
        // so only the branch that applies below changes them again.
        activity.listView.showNoMoreFooter();
        if (!loadMore) {
            activity.adapter.getOrderList().clear();
        }
        if (response.status.code == 1) {
            if(response.data!=null) {
                if (response.data.size() > 0) {
                    activity.adapter.getOrderList().addAll(response.data);
                    // pageIndex advances only here. For example, a non-empty page moves it from 2
                    // to 3, while an empty or failed page keeps it so the same page can be
                    // retried.
                    ++activity.pageIndex;
                } else {
                    // Null and empty data are treated alike: a load-more returns the footer to
                    // idle, and a refresh shows the empty layout and a toast. A failure code
                    // differs only in skipping the toast.
                    if (loadMore) {
                        activity.listView.showFooterIdle();
                    }else{
                        activity.findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
                        ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_order_null);
                    }
                }
            }else{
                if (loadMore) {
                    activity.listView.showFooterIdle();
                }else{
                    activity.findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
                    ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_order_null);
                }
            }
        }else{
            if (loadMore) {
                activity.listView.showFooterIdle();
            }else{
                activity.findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
