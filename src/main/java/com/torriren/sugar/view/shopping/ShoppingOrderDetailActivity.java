/*
 * Shows one product order, fetched by the "orderNum" extra through ApiClient.queryOrderDetail,
 * with three action buttons whose meaning depends on the order's status code. onViewClicked
 * dispatches on orderDetail.getStatus() (codes from 0 upward) to cancel, reload, logistics,
 * delivery reminder, receipt confirmation, review, delete or buy-again actions. Each network
 * action passes this activity to a callback class that handles the reply. A receiver for
 * "refresh_orderdetail" is registered in initViews and removed in onDestroy. The back key always
 * returns to the order list screen rather than to the previous activity.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.OrderDetailGoodsAdapter;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.shopping.OrderDetailBean;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.view.otherview.support.ScrollListView;

import java.util.ArrayList;

/**
 * 产品订单详情界面
 */
public class ShoppingOrderDetailActivity extends BaseActivity {
    TextView statusText;
    TextView orderNumText;
    TextView createTimeText;
    TextView freightText;
    TextView redPacketText;
    TextView totalPriceText;

    TextView payPriceText;
    // 用户操作
    TextView firstButton;
    TextView secondButton;
    TextView thirdButton;
    LinearLayout appraiseLayout;

    private ScrollListView goodsListView;
    OrderDetailGoodsAdapter goodsAdapter;
    DialogHelper dialogHelper;
    PopupHelper priceHelper;
    /**
     * Cancel reasons filled by requestPermissions and offered in the picker when an unpaid order
     * (status 0) is cancelled.
     */
    private ArrayList<String> cancelReasons = new ArrayList<String>();
    String orderNum;
    /**
     * Selects the payment channel in requestRefund: 0 Alipay, 1 WeChat, 3 the third method; other
     * values send nothing.
     */
    int orderStatus = 0;
    WxPayBean wxPayInfo;
    PayHelper payHelper;
    /**
     * Set by the third button on an unpaid order just before the detail is reloaded.
     */
    boolean reloadAfterPay = false;
    boolean fromNotification = false;
    float alpha;
    float originalAlpha;
    double amount;
    boolean popupShown;
    /**
     * Null until the detail has loaded; every button branch checks it, so taps before loading do
     * nothing.
     */
    OrderDetailBean orderDetail;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_shop_orderdetail_layout);
        initListeners();
        // No request is made when the orderNum extra is missing or empty, so the screen stays
        // unfilled.
        if (!TextUtils.isEmpty(orderNum)) {
            loadOrderDetail();
        }
    }

    @Override
    protected void initViews() {
        orderNum = getIntent().getStringExtra("orderNum");

        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        priceHelper = new PopupHelper(activity);
        dialogHelper = new DialogHelper(activity);
        wxPayInfo = new WxPayBean();
        payHelper = new PayHelper(activity);
        // Despite its name, this only fills the list of cancel reasons.
        requestPermissions();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_orderdetail");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    private void requestPermissions() {
        // Clearing first keeps the five reasons from being duplicated if this runs again.
        cancelReasons.clear();
        cancelReasons.add("信息填写错误，重新买");
        cancelReasons.add("选错商品了");
        cancelReasons.add("商品缺货无法发货");
        cancelReasons.add("未按约定时间配送");
        cancelReasons.add("其他");
    }

    @Override
    protected void initData() {
        setTitleText("订单详情");
        setLeftIconWithListener(true, new BackClickListener(this));
    }

    @Override
    protected void initListeners() {
        secondButton = (TextView) findViewById(R.id.btn2);
        thirdButton = (TextView) findViewById(R.id.btn3);
        firstButton = (TextView) findViewById(R.id.btn1);
        statusText = (TextView) findViewById(R.id.activity_shopdetail_status);
        orderNumText = (TextView) findViewById(R.id.activity_shopdetail_orderNum);
        createTimeText = (TextView) findViewById(R.id.activity_shopdetail_createTime);
        freightText = (TextView) findViewById(R.id.activity_shopdetail_freight);
        redPacketText = (TextView) findViewById(R.id.activity_shopdetail_redPar);
        payPriceText = (TextView) findViewById(R.id.activity_shopdetail_payPrice);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        appraiseLayout = (LinearLayout) findViewById(R.id.orderdetail_orderisappraise);
        goodsListView = (ScrollListView) findViewById(R.id.listView);
        goodsAdapter = new OrderDetailGoodsAdapter(activity);
        goodsListView.setAdapter(goodsAdapter);
        // The call button uses a touch listener instead of the click dispatch; initTitleBar
        // restores its normal colors.
        findViewById(R.id.layout_call).setOnTouchListener(new CallButtonTouchListener(this));
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
    }

    final void initTitleBar() {
        // Resets the popup state and returns the call button to its gray, unpressed look.
        alpha = 0f;
        alpha = 0f;
        popupShown = false;
        ((TextView) findViewById(R.id.tv_call)).setTextColor(getResources().getColor(R.color.txtcolor));
        findViewById(R.id.layout_call).setBackgroundResource(R.drawable.bg_shape_gray_line_normal);
    }

    //加载订单详情数据
    final void loadOrderDetail() {
        ApiClient.getInstance().queryOrderDetail(activity, orderNum, new OrderDetailCallback(this));
    }

    void cancelOrderWithReason(String reason) {
        ApiClient.getInstance().cancelOrder(activity, orderNum, reason, new CancelOrderCallback2(this));
    }

    // 删除订单
    final void deleteOrder() {
        ApiClient.getInstance().deleteOrder(activity, orderNum, new DeleteOrderDetailCallback(this));
    }

    final void loadPayInfo() {
        ApiClient.getInstance().getMyCenterInfo(activity, new OrderDetailBalanceCallback2(this));
    }

    void showPopupWindow(float alpha) {
        // The same alpha is given both to the popup and to its click listener.
        priceHelper.showPayTypePopup(getWindow().getDecorView(), alpha, new PayTypeClickListener2(this, alpha));
    }

    final void requestRefund() {
        // The branch follows orderStatus, not orderDetail; each request sends the fixed mode
        // "soon".
        switch (orderStatus) {
            case 0:
                ApiClient.getInstance().payReorderAlipay(activity, orderNum, "soon", new OrderDetailPayCallback(this));
                break;
            case 1:
                ApiClient.getInstance().payReorderWeChat(activity, orderNum, "soon", new WxPayCallback2(this));
                break;
            case 3:
                ApiClient.getInstance().payReorderMethod3(activity, orderNum, "soon", new PayStatusCallback(this));
                break;
        }
    }

    final void remindDelivery() {
        // Sends a confirm-receipt request; OrderReviewCallback handles the reply.
        ApiClient.getInstance().confirmReceipt(activity, orderNum, new OrderReviewCallback(this));
    }

    @Override
    protected void onViewClicked(int v) {
        switch (v) {
            // Delete is offered only for status codes 4, 5 and 6, behind a confirmation dialog.
            case R.id.btn1:
                if (orderDetail != null && (orderDetail.getStatus() == 4 || orderDetail.getStatus() == 5 || orderDetail.getStatus() == 6)) {
                    dialogHelper.showDialog(getString(R.string.shopping_order_tip_delete_order), getString(R.string.ensure), getString(R.string.cancel), new ReloadOrderListener(this));
                }
                break;
            case R.id.btn2:
                if (orderDetail != null) {
                    // Status 0 picks a cancel reason, 3 opens logistics, and 4 with no review yet
                    // opens the review screen with "isfrom" 1; other codes do nothing.
                    if (orderDetail.getStatus() == 0) {// 取消订单
                        priceHelper.showCancelOrderPicker(getWindow().getDecorView(), cancelReasons, new TextInputCallback(this));
                    } else if (orderDetail.getStatus() == 3) {// 物流信息
                        Intent intent = new Intent(this, ShoppingLogisticsActivity.class);
                        intent.putExtra("orderNum", orderNum);
                        startActivityThrottled(intent);
                    } else if (orderDetail.getStatus() == 4 && orderDetail.getOrderIsAppraise() == 0) {// 未评价
                        Intent intent = new Intent(this, GoodsReviewsActivity.class);
                        intent.putExtra("orderNum", orderNum);
                        intent.putExtra("isfrom", 1);
                        startActivityThrottled(intent);
                    }
                }
                break;
            case R.id.btn3:
                if (orderDetail != null) {
                    // Status 3 is checked before the >= 4 branch, so only codes 4 and up reach
                    // buy-again; status 1 or 2 sends a delivery reminder.
                    if (orderDetail.getStatus() == 0) {
                        reloadAfterPay = true;
                        loadOrderDetail();
                    } else if (orderDetail.getStatus() == 1 || orderDetail.getStatus() == 2) {
                        cancelOrder();
                    } else if (orderDetail.getStatus() == 3) {
                        dialogHelper.showDialog(getString(R.string.shopping_order_tip_confirm_order), getString(R.string.ensure), getString(R.string.cancel), new RetryListener(this));
                    } else if (orderDetail.getStatus() >= 4) {
                        buyAgain();
                    }
                }
                break;
        }
    }

    private void buyAgain() {
        if (orderDetail != null) {
            // Opens the cart in mode "showType" 1 with this order's number, so it can be bought
            // again.
            Intent intent = new Intent(activity, ShoppingCarActivity.class);
            intent.putExtra("showType", 1);
            intent.putExtra("orderNum", orderDetail.getOrderNum());
            startActivityThrottled(intent);
        }
    }

    private void cancelOrder() {
        if (orderDetail != null) {
            // Sends a remind-delivery request for the loaded order; NoticeTipCallback handles the
            // reply.
            ApiClient.getInstance().remindDeliverGoods(activity, orderDetail.getOrderNum(), new NoticeTipCallback(this));
        }
    }

    @Override
    protected void retryLoad() {
        loadOrderDetail();
    }

    // 清缓存
    final void clearOrderCache() {
        // Closes any open cart screens, then empties the stored cart of the current user.
        ActivityStack.getInstance().finishActivitiesOf(ShoppingCarActivity.class);
        ShoppingCarDao.getInstance(activity).clearCart(getDbHelper().getUserId());
    }

    private BroadcastReceiver refreshReceiver = new OrderDetailRefreshReceiver2(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always opens the order list screen and finishes this one, whichever screen
            // opened the detail.
            startActivity(new Intent(activity, ShoppingOrderActivity.class));
            finishWithAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
