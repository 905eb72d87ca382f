/*
 * Applies one page of the group order list response to ShoppingGroupListActivity. pageNo is the
 * next page to fetch: when it is 1 the adapter list is cleared first, and each successful page in
 * range appends filtered orders and advances it. totalPages and the empty-state layout follow the
 * server's page count. A result with type 1 triggers a fresh page-1 load with type 0.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderMainBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

class GroupOrderListLoadCallback implements ResponseCallback<ShoppingOrderMainBean> {
    final ShoppingGroupListActivity groupListActivity;
    final int type;

    GroupOrderListLoadCallback(ShoppingGroupListActivity activity, int type) {
        this.groupListActivity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResponseWrapper<ShoppingOrderMainBean> response) {
        // The refresh header, loading indicator and footer are reset before anything else, so they
        // end on every outcome, including failure.
        groupListActivity.refreshView.finishRefresh();
        groupListActivity.hideLoading();
        groupListActivity.listView.showFooterIdle();
        if (groupListActivity.pageNo == 1) {
            // The clear happens before the status check, so a failed first-page load also empties
            // the list.
            groupListActivity.adapter.getOrders().clear();
            groupListActivity.adapter.notifyDataSetChanged();
        }
        if (1 == response.status.code) {
            groupListActivity.initTitleBar();
            ShoppingOrderMainBean orderMain = response.data;
            if (orderMain != null) {
                groupListActivity.totalPages = orderMain.getPageTotal();
                // A page total of 0 means there are no orders, so only the empty-state layout is
                // shown.
                if (orderMain.getPageTotal() == 0) {
                    groupListActivity.defaultLayout.setVisibility(View.VISIBLE);
                } else {
                    groupListActivity.defaultLayout.setVisibility(View.GONE);
                    // Example: with pageNo 3 and a page total of 2, nothing is added and the
                    // no-more footer is shown.
                    if (groupListActivity.pageNo > orderMain.getPageTotal()) {
                        groupListActivity.listView.showNoMoreFooter();
                    } else {
                        // Only orders with status 0, 1, 2, 3, 4 or 8 are listed
                        List<ShoppingOrderBean> filtered = new ArrayList<>();
                        for (ShoppingOrderBean order : orderMain.getOrderList()) {
                            if (order.getStatus() == 0 || order.getStatus() == 1 || order.getStatus() == 2
                                    || order.getStatus() == 3 || order.getStatus() == 4 || order.getStatus() == 8) {
                                filtered.add(order);
                            }
                        }
                        groupListActivity.adapter.getOrders().addAll(filtered);
                        // pageNo advances even if the filter removed every order on this page, so
                        // the next load asks for the following page.
                        groupListActivity.pageNo++;
                        groupListActivity.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                groupListActivity.defaultLayout.setVisibility(View.VISIBLE);
            }
            // Type 1 chains another page-1 load of type 0. pageNo is reset because the branch
            // above may have advanced it.
            if (type == 1) {
                groupListActivity.pageNo = 1;
                groupListActivity.loadOrders(0);
            }
        } else if (groupListActivity.pageNo > 1) {
            // On a failure past the first page only the footer changes. On a first-page failure
            // the empty-state layout is shown.
            groupListActivity.listView.showNoMoreFooter();
        } else {
            groupListActivity.defaultLayout.setVisibility(View.VISIBLE);
        }
    }
}
