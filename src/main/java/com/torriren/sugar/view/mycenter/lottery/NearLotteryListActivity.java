/*
 * Shows recent lottery results in a pull-to-refresh list. onCreate sets the layout, connects the
 * RefreshableView to this activity and attaches a LotteryNearAdapter to the footer list. Each pull
 * calls queryLotteryWinRecords with a NearLotteryResultCallback bound to this screen. Within this
 * class, the query is sent only from onRefresh, not when the screen opens.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.os.Bundle;
import android.view.ViewGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lottery.LotteryNearAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

public class NearLotteryListActivity extends BaseActivity implements RefreshableView.RefreshListener {

    RefreshableView refreshView;
    FooterListview listView;
    LotteryNearAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_integral_buy_lottery_near_lottery_listview_layout);
        // initListeners runs right after the layout is set, because it looks up the refresh view
        // and the list in that layout.
        this.initListeners();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_integral_lottery_near_lottery));
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.refreshView);
        refreshView.setRefreshListener(this);
        listView = (FooterListview) findViewById(R.id.listView);
        adapter = new LotteryNearAdapter(activity);
        listView.setAdapter(adapter);
        refreshView.setPullDuration(400);
    }

    private void requestPermissions() {
        // Sends the win-records request; the callback keeps a reference to this activity.
        ApiClient.getInstance().queryLotteryWinRecords(activity, new NearLotteryResultCallback(this));
    }

    @Override
    public void onRefresh(ViewGroup container) {
        requestPermissions();
    }


    @Override
    protected void initViews() {

    }

    protected void onBackAction() {
    }

    @Override
    protected void onViewClicked(int id) {

    }

    @Override
    protected void retryLoad() {
    }
}
