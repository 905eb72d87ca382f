/*
 * Lists the user's group-buy orders in a refreshable list that pages through a footer. initViews
 * reads the orderFrom extra and registers a receiver for two refresh actions. initListeners binds
 * the list, the refresh view and a shared CountDownScheduler, and gives the adapter a handler
 * built from GroupOrderActionHandler. Pages load through loadOrders into
 * GroupOrderListLoadCallback, and each order action maps to one ApiClient call that reports to its
 * own callback class. The back key runs requestPermissions, and onDestroy releases the scheduler,
 * the receiver and the share API.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ShoppingGroupOrderAdapter;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.support.countdown.CountDownScheduler;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;
import com.umeng.socialize.UMShareAPI;

/**
 * 商品 我的团购Activity
 */
public class ShoppingGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener, FooterListview.OnLoadMoreListener {
    // UI
    RefreshableView refreshView;
    /**
     * Footer list whose load-more events arrive in onLoadMore.
     */
    FooterListview listView;
    /**
     * Backs the list; onItemClick reads orders from it by position.
     */
    ShoppingGroupOrderAdapter adapter;
    /**
     * Looked up in initListeners; this class never changes it.
     */
    RelativeLayout defaultLayout;

    // variables
    int pageNo = 1;
    boolean isLoading = false;

    // helpers
    DialogHelper dialog;
    /**
     * Upper page bound that onLoadMore checks. It starts at 0, so until a load sets it, pageNo 1
     * is already greater and onLoadMore only shows the idle footer.
     */
    int totalPages;
    /**
     * Read from the orderFrom extra, defaulting to 0. Only the value 1 changes what
     * requestPermissions does.
     */
    private int orderFrom;
    /**
     * Scheduler singleton shared with the adapter. onDestroy detaches it from the adapter before
     * releasing it.
     */
    private CountDownScheduler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shoppinggrouplist_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        orderFrom = getIntent().getIntExtra("orderFrom", 0);
        dialog = new DialogHelper(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_group_order_list");
        filter.addAction("receiver_refreshlist");
        // refreshReceiver is a field initializer, so it exists before onCreate and can be
        // registered here. It is registered for both actions.
        registerReceiver(refreshReceiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including returning from a detail screen, ends any refresh in progress and
        // hides the loading indicator.
        refreshView.finishRefresh(300);
        hideLoading();
    }

    @Override
    protected void initData() {
        setTitleText("我的团购");
        setLeftIconWithListener(true, new GroupListClickListener(this));
    }

    /**
     * Back navigation. With orderFrom 1, ShoppingGroupPurchaseDetailActivity instances are
     * finished through the activity stack; otherwise MainActivity is started with goto 4. Either
     * way this screen then finishes with its animation.
     */
    final void requestPermissions() {

        if (orderFrom == 1) {
            ActivityStack.getInstance().finishActivitiesOf(ShoppingGroupPurchaseDetailActivity.class);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("goto", 4);
            startActivityThrottled(intent);
        }
        finishWithAnimation();
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.activity_shopping_grouplist_refreshView);
        listView = (FooterListview) findViewById(R.id.activity_shopping_grouplistview);
        defaultLayout = (RelativeLayout) findViewById(R.id.activity_shopping_group_rv_defalut);
        // handler is a field initializer, so the adapter receives a non-null handler here.
        adapter = new ShoppingGroupOrderAdapter(activity, handler);
        listView.setAdapter(adapter);

        findViewById(R.id.activity_shopping_group_tv_toplay).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(new GroupListRefreshListener(this));
        helper = CountDownScheduler.getInstance();
        // Gives the adapter the same scheduler instance that onDestroy later releases.
        adapter.setCountDownHelper(helper);
    }

    /**
     * Requests the current pageNo with the fixed arguments 1 and -1. refreshType only travels to
     * the callback; onLoadMore passes 0.
     */
    void loadOrders(final int refreshType) {

        ApiClient.getInstance().queryOrders(activity, pageNo, 1, -1, new GroupOrderListLoadCallback(this, refreshType));
    }

    final void initTitleBar() {
        // Queries messages with type "3"; the result goes to GroupListNotificationCallback.
        ApiClient.getInstance().queryMessages(activity, "3", new GroupListNotificationCallback(this));
    }

    /**
     * 去掉团购这个交易
     */
    void deleteOrder(final String orderNumber) {

        // Sends the order number to ApiClient.remindDeliverGoods. GroupOrderNoticeCallback
        // receives no row position, unlike the other action callbacks.
        ApiClient.getInstance().remindDeliverGoods(activity, orderNumber, new GroupOrderNoticeCallback(this));
    }

    /**
     * 取消团购
     */
    void cancelOrder(final int position, String orderNumber) {
        // Calls ApiClient.confirmReceipt and reports through ReceiveGoodsCallback with the row
        // position.
        ApiClient.getInstance().confirmReceipt(activity, orderNumber, new ReceiveGoodsCallback(this, position));
    }

    /**
     * 确认收货
     */
    void confirmReceipt(final int position, String orderNumber) {
        // Calls ApiClient.deleteOrder and reports through DeleteGroupOrderCallback with the row
        // position.
        ApiClient.getInstance().deleteOrder(activity, orderNumber, new DeleteGroupOrderCallback(this, position));
    }

    /**
     * 提交审核
     */
    void submitReview(final int position, String tuanId, String reason) {
        // ApiClient.cancelOrder takes reason before tuanId. The row position goes to
        // CancelGroupOrderCallback.
        ApiClient.getInstance().cancelOrder(activity, reason, tuanId, new CancelGroupOrderCallback(this, position));
    }

    @Override
    protected void onViewClicked(int clickedViewId) {
        switch (clickedViewId) {
            case R.id.activity_shopping_group_tv_toplay:
                finishWithAnimation();
                break;
        }
    }

    @Override
    protected void retryLoad() {
        refreshView.startRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter count are ignored, so a click past the last order row
        // opens nothing.
        if (position < adapter.getCount()) {
            Intent intent = new Intent(this, ShoppingGroupOrderDetailActivity.class);
            intent.putExtra("orderNum", adapter.getOrders().get(position).getOrderNum());
            startActivityThrottled(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // With pageNo 3 and totalPages 2, the footer goes idle and no request is made. With pageNo
        // 2 and totalPages 2, page 2 is requested.
        if (pageNo > totalPages) {
            listView.showFooterIdle();
        } else {
            loadOrders(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that share flows started from this screen receive
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the scheduler before releasing the scheduler, so the adapter
        // no longer holds the released instance.
        adapter.setCountDownHelper(null);
        helper.release();
        if (null != refreshReceiver) unregisterReceiver(refreshReceiver);
        UMShareAPI.get(this).release();
    }

    private BroadcastReceiver refreshReceiver = new GroupOrderListReceiver(this);

    private Handler handler = new GroupOrderActionHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips super.onKeyDown and returns false, so navigation comes only from
        // requestPermissions rather than the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            requestPermissions();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
