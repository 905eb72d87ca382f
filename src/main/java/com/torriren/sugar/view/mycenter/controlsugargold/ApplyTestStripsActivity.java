/*
 * Screen for applying for test strips against one order. Its list adapter's apply action submits
 * an application, and the screen loads the order's strip history and the first delivery address
 * into that adapter. The order id comes from the ApplyTestOrderId intent extra. A receiver for the
 * requestAddress broadcast reloads the address while the screen is alive. The adapter and order id
 * are package-visible because the sibling callbacks read them.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.applystrips.ApplyTestStripsAdapter;
import com.torriren.sugar.model.ApiClient;

/**
 * 申请测试纸
 */
public class ApplyTestStripsActivity extends BaseActivity {
    private ListView stripsListView;
    ApplyTestStripsAdapter stripsAdapter;
    String orderId;
    /**
     * Registered in initViews and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver addressReceiver = new ApplyTestStripsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_applyteststrips_layout);
        // Creates stripsAdapter before either request is sent, because both response callbacks
        // write into it.
        initListeners();
        // Sends orderId, which initViews reads from the intent, so initViews must have run before
        // this point.
        requestPermissions();
        initTitleBar();
    }

    @Override
    protected void onViewClicked(int clickId) {
    }

    @Override
    protected void retryLoad() {
    }

    @Override
    protected void initViews() {
        orderId = getIntent().getStringExtra("ApplyTestOrderId");
        IntentFilter filter = new IntentFilter();
        filter.addAction("requestAddress");
        registerReceiver(addressReceiver, filter);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.applyteststripstitle));
    }

    @Override
    protected void initListeners() {
        stripsListView = (ListView) findViewById(R.id.activity_applyteststrips_listview);
        stripsAdapter = new ApplyTestStripsAdapter(activity, new ApplyStripsAdapterCallback(this));
        stripsListView.setAdapter(stripsAdapter);
    }

    final void requestPermissions() {
        // Loads the strip history for the current order; ApplyStripsListCallback fills the
        // adapter, and a successful application calls this again.
        ApiClient.getInstance().queryTestPaperHistory(activity, orderId, new ApplyStripsListCallback(this));
    }

    final void initTitleBar() {
        // Loads the delivery address into the adapter through DeliverAddressCallback; it runs
        // again whenever a requestAddress broadcast arrives.
        ApiClient.getInstance().queryDeliverAddresses(activity, "1", new DeliverAddressCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(addressReceiver);
    }
}
