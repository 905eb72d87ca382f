/*
 * Applies one page of the order list reply to the list activity. It always ends the
 * pull-to-refresh and loading states, and empties the adapter when currentPage is 1. On success it
 * appends orders whose status is 0 to 4 or 8 and advances currentPage, or shows the empty layout
 * or the no-more footer. A callback created with refreshType 1 then chains one more load of page
 * 1.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderMainBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback implements ResponseCallback<ShoppingOrderMainBean> {

    /**
     * With refreshType 1, this callback requests page 1 again using type 0, so the chain stops
     * after that second load.
     */
    final int refreshType;
    final ShoppingOrderActivity activity;

    OrderListCallback(ShoppingOrderActivity activity, int refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    @Override
    public void onResponse(ResponseWrapper<ShoppingOrderMainBean> response) {
        activity.needRefresh = false;
        activity.groupRefreshView.onRefreshComplete();
        activity.hideLoading();
        activity.groupListView.showFooterIdle();
        // Clearing for page 1 happens before the code check, so a failed first-page load also
        // leaves the list empty.
        if (activity.currentPage == 1) {
            activity.groupAdapter.getOrders().clear();
            activity.groupAdapter.notifyDataSetChanged();
        }
        if (response.header.code == 1) {
            // loadGroupCount runs on every reply with code 1, whatever the body holds.
            activity.loadGroupCount();
            ShoppingOrderMainBean orderBean = response.data;
            if (orderBean != null) {
                activity.totalPages = orderBean.getPageTotal();
                if (orderBean.getPageTotal() == 0) {
                    activity.groupDefaultLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.groupDefaultLayout.setVisibility(View.GONE);
                    // Example: with 3 pages in total and currentPage already at 4, nothing is
                    // appended and the no-more footer shows.
                    if (activity.currentPage > orderBean.getPageTotal()) {
                        activity.groupListView.showNoMoreFooter();
                    } else {
                        List<ShoppingOrderBean> list = new ArrayList<>();
                        for (ShoppingOrderBean item : orderBean.getOrderList()) {
                            // Orders with status 5, 6, 7 or any other value are dropped, so a page
                            // can add fewer rows than the server returned.
                            if (item.getStatus() == 0 ||
                                    item.getStatus() == 1 ||
                                    item.getStatus() == 2 ||
                                    item.getStatus() == 3 ||
                                    item.getStatus() == 4 ||
                                    item.getStatus() == 8) {
                                list.add(item);
                            }
                        }
                        activity.groupAdapter.getOrders().addAll(list);
                        // currentPage is the next page to request, and it advances only after a
                        // page has been appended.
                        activity.currentPage++;
                        activity.groupAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                activity.groupDefaultLayout.setVisibility(View.VISIBLE);
            }
            // This runs after the increment: a type-1 refresh resets to page 1 for a second load
            // with type 0.
            if (refreshType == 1) {
                activity.currentPage = 1;
                activity.loadOrderPage(0);
            }
        } else {
            // On a failing code, a later page shows the no-more footer, while the first page shows
            // the empty layout.
            if (activity.currentPage > 1) {
                activity.groupListView.showNoMoreFooter();
            } else {
                activity.groupDefaultLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure() {
        // 没事可干
    }
}
