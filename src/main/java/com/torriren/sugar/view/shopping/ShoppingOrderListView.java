/*
 * Shows the user's orders as a pull-to-refresh, paged list and runs the actions tapped on each
 * row: cancel, delete, confirm receipt, remind delivery, buy again and pay again. Each server call
 * gets its own callback class holding this view, and those callbacks update it directly through
 * its package-private fields. Paying again is a chain: startPayment checks the order status,
 * fetchBalance loads the balance into the dialog helper, payByBalance opens the pay-type popup,
 * and loadOrdersByStatus sends the payment request matching orderType. Results and progress reach
 * the host through OrderListListener.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.OrderListAdapter;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.framework.base.BaseView;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

/**
 * 订单复用页面
 */
public class ShoppingOrderListView extends BaseView implements AdapterView.OnItemClickListener, RefreshableView.RefreshListener, FooterListview.OnLoadMoreListener {
    /**
     * Opens the pay-type popup in payByBalance.
     */
    PopupHelper orderRequester;
    /**
     * Shows the confirm-receipt dialog.
     */
    DialogHelper confirmDialog;
    OrderListAdapter adapter;
    /**
     * Next page to request; a refresh resets it to 1, and OrderListLoadCallback raises it after
     * each reply with code 1.
     */
    int pageIndex = 1;
    int orderType = 0; // 0:支付宝，1：微信支付，3：余额支付
    String goodsType = "商品";
    /**
     * Order being confirmed or paid, set by OrderListAdapterListener before the dialog or the
     * payment chain starts.
     */
    String selectedOrderNum = "";
    /**
     * Amount sent to Alipay by OrderListPayCallback, parsed from the order's pay price.
     */
    float payAmount;
    /**
     * Replaced by the WeChat prepay data in WxPayCallback3 and read again when that payment fails.
     */
    WxPayBean wxPayInfo;
    RefreshableView refreshView;
    FooterListview listView;
    private RelativeLayout emptyView;
    private int pageSize;
    /**
     * May be null; each use checks for that first.
     */
    OrderListListener listener;
    PayHelper payHelper;

    public ShoppingOrderListView(Context context, int pageSize, OrderListListener listener) {
        super(context);
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_order_listview_layout;
    }

    @Override
    protected void initView() {
        // The helpers and the adapter are built before the list and refresh views are wired, since
        // setAdapter and the listener setup below need them.
        orderRequester = new PopupHelper(context);
        confirmDialog = new DialogHelper(context);
        payHelper = new PayHelper(context);
        wxPayInfo = new WxPayBean();
        adapter = new OrderListAdapter(context, new OrderListAdapterListener(this));
        listView = (FooterListview) findView(R.id.activity_shopping_order_main_lv_orders);
        refreshView = (RefreshableView) findView(R.id.activity_shopping_order_main_lv_refresh);
        refreshView.setRefreshTextColor(R.color.tabtext_color);
        refreshView.setRefreshBackground(R.color.white);
        emptyView = (RelativeLayout) findView(R.id.activity_shopping_order_main_rv_defalut);
        findView(R.id.activity_shopping_order_main_tv_toplay).setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setRefreshListener(this);
    }

    public void inflateLayout() {
        refreshView.refreshDelayed(300);
    }

    /**
     * Only starts a refresh when the adapter holds no orders, so a list already on screen is kept.
     */
    public void refreshIfEmpty() {
        if (adapter.getOrders().size() == 0) {
            refreshView.startRefresh();
        }
    }

    /**
     * A refresh resets pageIndex to 1 and a load-more keeps it. Example: after a first successful
     * load pageIndex is 2, so the next load-more asks for page 2 with pageSize rows. The callback
     * gets the same flag to decide between replacing and appending.
     */
    private void loadOrders(final boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        }
        ApiClient.getInstance().queryOrders(context, pageIndex, 0, pageSize, new OrderListLoadCallback(this, isLoadMore));
    }

    void startPayment(String orderNum) {
        ApiClient.getInstance().queryOrderDetail(context, orderNum, new OrderDetailStatusCallback(this));
    }

    final void fetchBalance() {
        ApiClient.getInstance().getMyCenterInfo(context, new MyBalanceCallback(this));
    }

    void openShoppingCar(ShoppingOrderBean order) {
        Intent intent = new Intent(context, ShoppingCarActivity.class);
        intent.putExtra("orderNum", order.getOrderNum());
        intent.putExtra("showType", 1);
        context.startActivity(intent);
        ActivityTransition.applySlideInTransition((Activity) context);
    }

    void requestRefund(ShoppingOrderBean order) {
        // Sends remindDeliverGoods for the order; OrderNoticeCallback3 handles the reply.
        ApiClient.getInstance().remindDeliverGoods(context, order.getOrderNum(), new OrderNoticeCallback3(this));
    }

    final void cancelOrder(int position, String reason, String orderNum) {
        ApiClient.getInstance().cancelOrder(context, orderNum, reason, new CancelOrderCallback3(this, position));
    }

    void confirmReceipt(String orderNum) {
        ApiClient.getInstance().confirmReceipt(context, orderNum, new OrderStatusCallback(this, orderNum));
    }

    final void deleteOrder(int position, String orderNum) {
        ApiClient.getInstance().deleteOrder(context, orderNum, new DeleteOrderCallback2(this, position));
    }

    /**
     * The popup shows the balance stored on the dialog helper by MyBalanceCallback;
     * PayTypeClickListener3 receives the choice.
     */
    final void payByBalance() {
        orderRequester.showPayTypePopup(getRootView(), getDialogHelper().getBalance(), new PayTypeClickListener3(this));
    }

    @Override
    protected void onViewClick(final View v) {
        switch (v.getId()) {
            case R.id.activity_shopping_order_main_tv_toplay:
                if (listener != null) {
                    listener.requestPermissions();
                }
                break;
            default:
                break;
        }
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position >= adapter.getCount())
            return; // 加载更多的地方

        if (listener != null) {
            // Reports the tapped order's number to the host.
            listener.onOrderSelected(adapter.getOrders().get(position).getOrderNum());
        }
    }

    @Override
    public void onRefresh(final ViewGroup pullToRefreshView) {
        // Refresh and load-more share loadOrders and differ only in the flag.
        loadOrders(false);
    }

    @Override
    public void onLoadMore() {
        loadOrders(true);
    }

    /**
     * Host-side callbacks. The order-action and payment callbacks call onRequestFailed from
     * onStart and onRequestFinished first thing in onResponse; the list-loading callback calls
     * neither.
     */
    public interface OrderListListener {
        void onRequestFailed();
        void onRequestFinished();
        void onPaymentResult(PayResultBean payResult);
        void onOrderSelected(String orderNum);
        void requestPermissions();
        void initTitleBar();
    }

    /**
     * Picks the payment request from orderType: 0 goes to Alipay through OrderListPayCallback, 1
     * to WeChat through WxPayCallback3, 3 to the balance through BalancePayCallback. Any other
     * value sends nothing. All three pass selectedOrderNum and the same fixed string.
     */
    final void loadOrdersByStatus() {
        switch (orderType) {
            case 0:
                ApiClient.getInstance().payReorderAlipay(context, selectedOrderNum, "soon", new OrderListPayCallback(this));
                break;
            case 1:
                ApiClient.getInstance().payReorderWeChat(context, selectedOrderNum, "soon", new WxPayCallback3(this));
                break;
            case 3:
                ApiClient.getInstance().payReorderMethod3(context, selectedOrderNum, "soon", new BalancePayCallback(this));
                break;
        }
    }
}
