/*
 * Lists the user's lottery orders page by page, ten per request. loadOrders starts each request
 * and resets pageIndex to 1 for a refresh. OrderListResultCallback replaces or appends the items
 * and advances pageIndex only when a page has data. The right title text opens recent draws, a
 * tapped item opens its detail, and back by key or icon closes this screen and opens
 * BuyLotteryActivity.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lottery.LotteryOrderAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

public class OrderListActivity extends BaseActivity implements RefreshableView.RefreshListener, FooterListview.OnLoadMoreListener {
    /**
     * These fields are package-visible so the listeners and OrderListResultCallback can reach
     * them.
     */
    RefreshableView refreshView;
    FooterListview listView;
    LotteryOrderAdapter adapter;
    /**
     * Next page to request, starting at 1. For example, after two non-empty pages it is 3. An
     * empty or failed page leaves it unchanged, so the next load-more asks for the same page
     * again.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_mycenter_integral_buy_lottery_order_listview_layout);
        initListeners();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_integral_lottery_buy_order));
        setRightTextWithListener(true, getString(R.string.mycenter_integral_lottery_near_lottery), new NearLotteryClickListener(this));
        setLeftIconWithListener(true, new OrderListBuyClickListener(this));
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.refreshView);
        refreshView.setRefreshListener(this);
        listView = (FooterListview) findViewById(R.id.listView);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        listView.setOnLoadMoreListener(this);
        adapter = new LotteryOrderAdapter(activity);
        listView.setAdapter(adapter);
        loadOrders(false);
    }

    private void loadOrders(final boolean loadMore) {
        // The refresh and footer state are reset before sending, and the callback resets them
        // again when the reply arrives.
        refreshView.finishRefresh();
        listView.showNoMoreFooter();
        if (!loadMore) {
            pageIndex = 1;
        }
        ApiClient.getInstance().queryLotteryRecords(activity, pageIndex, 10, new OrderListResultCallback(this, loadMore));
    }

    @Override
    public void onRefresh(ViewGroup container) {
        loadOrders(false);
    }

    @Override
    public void onLoadMore() {
        loadOrders(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike in the detail screen, super.onKeyDown still runs after this call, so the base key
        // handling also applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestPermissions();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes this screen and starts BuyLotteryActivity; both the back key and the title left icon
     * use it.
     */
    final void requestPermissions() {
        finishWithAnimation();
        startActivity(new Intent(activity,BuyLotteryActivity.class));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    @Override
    protected void retryLoad() {

    }

}
