/*
 * Shows the current user's product orders in one of two modes, chosen by the "clickRadioButton"
 * extra: a four-page ViewPager of order lists, or a paged group-order list with pull-to-refresh.
 * Tab taps call setTabSelected, which stores selectedTab and moves the pager, so that onResume →
 * refreshCurrentTab reloads only the visible page. The order list views report back through the
 * OrderListListener methods, which open detail, payment-result or other screens. Order actions
 * (confirm, delete, cancel, remind) go through ApiClient with callback objects that receive this
 * activity. A receiver for three refresh actions is registered in initViews and unregistered in
 * onDestroy.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ShoppingGroupOrderAdapter;
import com.torriren.sugar.adapter.shopping.ShoppingOrderViewPagerAdapter;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.support.countdown.CountDownScheduler;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;
import com.torriren.sugar.view.otherview.support.FooterListview;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 产品订单界面
 */
public class ShoppingOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener, FooterListview.OnLoadMoreListener, ShoppingOrderListView.OrderListListener {
    /**
     * Containers for the two modes; exactly one is visible, chosen from initialTab in
     * initListeners and again on every onResume.
     */
    LinearLayout orderListLayout;
    RelativeLayout groupListLayout;

    private ViewPager viewPager;
    private ShoppingOrderViewPagerAdapter pagerAdapter;
    ShoppingOrderListView allOrdersList;
    ShoppingOrderListView unpayList;
    ShoppingOrderListView unconfirmList;
    ShoppingOrderListView unappraiseList;

    /**
     * Index 0–3 of the highlighted tab, in the same order as the pager pages built in
     * initListeners; refreshCurrentTab uses it to pick which list to reload.
     */
    private int selectedTab = 0;

    RefreshableView groupRefreshView;
    FooterListview groupListView;
    ShoppingGroupOrderAdapter groupAdapter;
    RelativeLayout groupDefaultLayout;
    DialogHelper orderHelper;
    /**
     * Copied from the "clickRadioButton" extra; 1 switches the screen to the group-order list, and
     * any other value shows the order pager.
     */
    int initialTab = 0;
    /**
     * From the "orderFrom" extra; 1 makes onBackToHome close the group purchase detail screens
     * instead of opening the main screen.
     */
    private int orderFrom;
    boolean fromNotification = false;

    /**
     * Page cursor for the group list. totalPages starts at 0, so with the initial values
     * onLoadMore sees 1 > 0 and only shows the idle footer.
     */
    int currentPage = 1;
    int totalPages;
    boolean loading = false;
    boolean firstLoad = true;
    /**
     * Shared countdown scheduler handed to the group adapter; onDestroy detaches it from the
     * adapter before releasing it.
     */
    private CountDownScheduler imageLoader;
    boolean needRefresh = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logs an analytics event tagged with the current time formatted down to the hour, then
        // inflates the layout and wires the views.
        HashMap<String, String> map = new HashMap<>();
        map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
        MobclickAgent.onEvent(this, "shop_mineorder", map);
        setContentLayout(R.layout.activity_shopping_order_main_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        // onNewIntent refreshes only fromNotification, so initialTab and orderFrom keep the values
        // from the first launch when the activity is reused.
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        initialTab = getIntent().getIntExtra("clickRadioButton", 0);
        orderFrom = getIntent().getIntExtra("orderFrom", 0);

        orderHelper = new DialogHelper(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_orders");
        filter.addAction("refresh_group_order_list");
        filter.addAction("receiver_refreshlist");
        // The receiver field is created when the activity is constructed, so it already exists
        // here; onDestroy unregisters it.
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void initData() {
        setLeftIconWithListener(true, new OrderBackClickListener(this));
        // The title-bar switch starts on initialTab, the same value that picks which container is
        // visible.
        setTabSwitch(true, initialTab, new OrderTabCheckListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the new extras.
        setIntent(intent);
        fromNotification = intent.getBooleanExtra("from_notification", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the visible order tab is reloaded each time; in
        // group mode it only closes the refresh indicator and hides the loading overlay, without
        // starting a request here.
        if (initialTab == 1) {
            orderListLayout.setVisibility(View.GONE);
            groupListLayout.setVisibility(View.VISIBLE);
            groupRefreshView.finishRefresh(300);
            hideLoading();
        } else {
            orderListLayout.setVisibility(View.VISIBLE);
            groupListLayout.setVisibility(View.GONE);
            refreshCurrentTab();
        }
    }

    @Override
    protected void initListeners() {
        orderListLayout = (LinearLayout) findViewById(R.id.activity_shopping_orderlist_li);
        groupListLayout = (RelativeLayout) findViewById(R.id.activity_shopping_grouplist_li);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        List<View> pagerViews = new ArrayList<>();
        // Each list gets a status code: -1 for all orders, 0 unpaid, 1 unconfirmed, 4 unappraised.
        // Adding them in this order gives pager indices 0–3, which match setTabSelected and
        // onViewClicked.
        allOrdersList = new ShoppingOrderListView(activity, -1, this);
        unpayList = new ShoppingOrderListView(activity, 0, this);
        unconfirmList = new ShoppingOrderListView(activity, 1, this);
        unappraiseList = new ShoppingOrderListView(activity, 4, this);
        // MATCH_PARENT on both axes makes each page fill the whole pager.
        allOrdersList.getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        unpayList.getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        unconfirmList.getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        unappraiseList.getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pagerViews.add(allOrdersList.getRootView());
        pagerViews.add(unpayList.getRootView());
        pagerViews.add(unconfirmList.getRootView());
        pagerViews.add(unappraiseList.getRootView());
        pagerAdapter = new ShoppingOrderViewPagerAdapter(activity, pagerViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Highlights tab 0 (selectedTab's initial value) and loads the all-orders page at once,
        // before any tab is touched.
        setTabSelected(selectedTab);
        allOrdersList.inflateLayout();
        findViewById(R.id.layout_order_all).setOnClickListener(this);
        findViewById(R.id.layout_order_unpay).setOnClickListener(this);
        findViewById(R.id.layout_order_unconfirm).setOnClickListener(this);
        findViewById(R.id.layout_order_unappraise).setOnClickListener(this);
        groupRefreshView = (RefreshableView) findViewById(R.id.activity_shopping_grouplist_refreshView);
        groupListView = (FooterListview) findViewById(R.id.activity_shopping_grouplistview);
        groupDefaultLayout = (RelativeLayout) findViewById(R.id.activity_shopping_group_rv_defalut);
        // The handler field is created at construction, so the adapter receives a non-null handler
        // here.
        groupAdapter = new ShoppingGroupOrderAdapter(activity, handler);
        groupListView.setAdapter(groupAdapter);
        findViewById(R.id.activity_shopping_group_tv_toplay).setOnClickListener(this);
        groupListView.setOnItemClickListener(this);
        groupListView.setOnLoadMoreListener(this);
        groupRefreshView.setRefreshListener(new OrderRefreshListener(this));
        imageLoader = CountDownScheduler.getInstance();
        groupAdapter.setCountDownHelper(imageLoader);
        // Same mode choice as onResume, applied once so the right container shows before the first
        // resume.
        if (initialTab == 1) {
            orderListLayout.setVisibility(View.GONE);
            groupListLayout.setVisibility(View.VISIBLE);
        } else {
            orderListLayout.setVisibility(View.VISIBLE);
            groupListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClicked(int v) {
        // Each tab tap highlights the tab and moves the pager to the same index; the group-mode
        // top text closes the screen.
        switch (v) {
            case R.id.layout_order_all:// 全部
                setTabSelected(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.layout_order_unpay:// 未付款
                setTabSelected(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_order_unconfirm:// 未确认
                setTabSelected(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.layout_order_unappraise:// 未评价
                setTabSelected(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.activity_shopping_group_tv_toplay: {
                finishWithAnimation();
                break;
            }
        }
    }

    /**
     * 刷新当前数据
     */
    final void refreshCurrentTab() {
        // Reads the stored notification tag of type 1 for the current user; the per-status order
        // counts are fetched again only when its count equals 1.
        NotificationTagBean orderTag = NotificationTagDao.getInstance(activity).find(getDbHelper().getUserId(), 1);
        if (orderTag != null && orderTag.getTagnum() == 1) {
            loadOrderStatusCount();
        }
        // Reloads only the list matching selectedTab; a value outside 0–3 reloads nothing.
        switch (selectedTab) {
            case 0:
                allOrdersList.inflateLayout();
                break;
            case 1:
                unpayList.inflateLayout();
                break;
            case 2:
                unconfirmList.inflateLayout();
                break;
            case 3:
                unappraiseList.inflateLayout();
                break;
            default:
                break;
        }
        firstLoad = false;
    }

    private void loadOrderStatusCount() {
        // Message query of type "1"; NotificationTagCallback handles the reply.
        ApiClient.getInstance().queryMessages(activity, "1", new NotificationTagCallback(ShoppingOrderActivity.this));
    }

    /**
     * tab选中状态更新
     */
    void setTabSelected(int type) {
        ((TextView) findViewById(R.id.tv_order_all)).setTextColor(getResources().getColor(R.color.txtcolor));
        ((TextView) findViewById(R.id.tv_order_unpay)).setTextColor(getResources().getColor(R.color.txtcolor));
        ((TextView) findViewById(R.id.tv_order_unconfirm)).setTextColor(getResources().getColor(R.color.txtcolor));
        ((TextView) findViewById(R.id.tv_order_unappraise)).setTextColor(getResources().getColor(R.color.txtcolor));
        // All four labels and underline bars are reset to their default colors first, so at most
        // one tab ends up highlighted.
        findViewById(R.id.v_order_all).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.v_order_unpay).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.v_order_unconfirm).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.v_order_unappraise).setBackgroundColor(getResources().getColor(R.color.white));
        // A type outside 0–3 leaves every tab unhighlighted, but it is still stored in selectedTab
        // below.
        switch (type) {
            case 0:
                ((TextView) findViewById(R.id.tv_order_all)).setTextColor(getResources().getColor(R.color.tabtext_color));
                findViewById(R.id.v_order_all).setBackgroundColor(getResources().getColor(R.color.tabtext_color));
                break;
            case 1:
                ((TextView) findViewById(R.id.tv_order_unpay)).setTextColor(getResources().getColor(R.color.tabtext_color));
                findViewById(R.id.v_order_unpay).setBackgroundColor(getResources().getColor(R.color.tabtext_color));
                break;
            case 2:
                ((TextView) findViewById(R.id.tv_order_unconfirm)).setTextColor(getResources().getColor(R.color.tabtext_color));
                findViewById(R.id.v_order_unconfirm).setBackgroundColor(getResources().getColor(R.color.tabtext_color));
                break;
            case 3:
                ((TextView) findViewById(R.id.tv_order_unappraise)).setTextColor(getResources().getColor(R.color.tabtext_color));
                findViewById(R.id.v_order_unappraise).setBackgroundColor(getResources().getColor(R.color.tabtext_color));
                break;
        }
        selectedTab = type;
    }

    @Override
    public void onOrderSelected(String orderNum) {
        // Opens the order detail screen for the tapped order under the "orderNum" extra.
        Intent intent = new Intent(activity, ShoppingOrderDetailActivity.class);
        intent.putExtra("orderNum", orderNum);
        startActivityThrottled(intent);
    }

    @Override
    public void requestPermissions() {
        // Opens the main screen with "goto" 4 and closes this screen.
        Intent intent = new Intent(ShoppingOrderActivity.this, MainActivity.class);
        intent.putExtra("goto", 4);
        startActivity(intent);
        finishWithAnimation();
    }

    @Override
    public void initTitleBar() {
        // Opens the recharge screen; startActivityThrottled is used as in the other navigation
        // handlers.
        startActivityThrottled(new Intent(ShoppingOrderActivity.this, MyCenterRechargeActivity.class));
    }

    @Override
    public void onPaymentResult(PayResultBean result) {
        // Passes the PayResultBean under "data", then finishes this screen, so going back from the
        // status screen does not return here.
        Intent intent = new Intent(activity, ShoppingPayStatusActivity.class);
        intent.putExtra("data", result);
        startActivityThrottled(intent);
        finishWithAnimation();
    }

    @Override
    public void onRequestFailed() {
        showLoading();
    }

    @Override
    public void onRequestFinished() {
        hideLoading();
    }

    /**
     * orderFrom 1 closes every open group purchase detail screen; any other value opens the main
     * screen with "goto" 4. This screen is finished in both cases.
     */
    final void onBackToHome() {
        if (orderFrom == 1) {
            ActivityStack.getInstance().finishActivitiesOf(ShoppingGroupPurchaseDetailActivity.class);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("goto", 4);
            startActivity(intent);
        }
        finishWithAnimation();
    }

    //加载拼团数据
    void loadOrderPage(final int pageType) {
        // Requests group-order page currentPage with the fixed arguments 1 and -1; pageType is
        // only handed to OrderListCallback, which handles the reply.
        ApiClient.getInstance().queryOrders(activity, currentPage, 1, -1, new OrderListCallback(this, pageType));
    }

    final void loadGroupCount() {
        // Message query of type "3"; OrderNoticeCallback2 handles the reply.
        ApiClient.getInstance().queryMessages(activity, "3", new OrderNoticeCallback2(this));
    }

    void loadOrderByNum(String orderNum) {
        // Sends a remind-delivery request for orderNum; OrderNoticeCallback handles the reply.
        ApiClient.getInstance().remindDeliverGoods(activity, orderNum, new OrderNoticeCallback(this));
    }

    // 确认收货
    void confirmOrder(final int position, String orderNum) {
        // The list position is handed to the callback together with the confirm-receipt request.
        ApiClient.getInstance().confirmReceipt(activity, orderNum, new ReceiveGoodsCallback2(this, position));
    }

    // 移除订单
    void removeOrder(final int position, String orderNum) {
        // Deletes the order on the server; the list position is handed to DeleteOrderCallback.
        ApiClient.getInstance().deleteOrder(activity, orderNum, new DeleteOrderCallback(this, position));
    }

    void submitOrderAction(final int position, String reason, String orderNum) {
        // Cancels the order with the chosen reason; the list position is handed to
        // CancelOrderCallback.
        ApiClient.getInstance().cancelOrder(activity, orderNum, reason, new CancelOrderCallback(this, position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count have no order behind them and are ignored.
        if (position < groupAdapter.getCount()) {
            Intent intent = new Intent(this, ShoppingGroupOrderDetailActivity.class);
            intent.putExtra("orderNum", groupAdapter.getOrders().get(position).getOrderNum());
            startActivityThrottled(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // Stops paging once currentPage has passed totalPages: with totalPages 3, pages 1–3 load,
        // and at currentPage 4 only the idle footer is shown.
        if (currentPage > totalPages) {
            groupListView.showFooterIdle();
        } else {
            loadOrderPage(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK, which needs it to finish share and login
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void retryLoad() {
        // Only group mode retries, by restarting pull-to-refresh; the order pager reloads on
        // onResume instead.
        if (initialTab == 1) {
            groupRefreshView.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach the scheduler from the adapter before releasing it, so the adapter keeps no
        // reference to a released scheduler.
        groupAdapter.setCountDownHelper(null);
        imageLoader.release();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        UMShareAPI.get(this).release();
    }

    /**
     * Created at construction and passed to the group adapter in initListeners.
     */
    private Handler handler = new OrderActionHandler(this);

    private BroadcastReceiver refreshReceiver = new ShoppingOrderReceiver(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In group mode the back key goes through onBackToHome instead of plain finishing; other
        // modes use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (initialTab == 1) {
                onBackToHome();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
