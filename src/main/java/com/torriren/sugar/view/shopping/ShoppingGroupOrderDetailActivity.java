/*
 * Shows one group-buy order, identified by the orderNum extra, and runs the actions its state
 * allows. initViews reads the extras, builds the dialog, popup and pay helpers, fills the cancel
 * reasons and registers a receiver for refresh_grouporderdetail. initListeners binds every view
 * and starts the first loadDetail, whose result goes to ShoppingGroupOrderDetailLoadCallback. The
 * click handler branches on orderStatus and reads orderDetail and shareTitle, so the buttons
 * depend on a loaded detail. handleStatusAction starts payment according to pendingAction, and the
 * back key opens ShoppingOrderActivity and closes this screen.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.shopping.ShoppingGroupOrderDetailBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.shopping.RedPacketSharePopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class ShoppingGroupOrderDetailActivity extends BaseActivity {
    /**
     * View references, all bound by findViewById in initListeners before loadDetail is first
     * called.
     */
    TextView orderNumberText, endTimeText, orderTypeText, receiverNameText, receiverPhoneText, receiverAddressText,
            groupNameText, groupCountText, groupPriceText, purchasingPriceText, groupShopCountText, purchasingShopCountText, groupSoldCountText,
            totalPriceText, freightText, redPacketText, realPaymentText, deleteButton, leftButton, rightButton;
    ImageView orderTypeImage;
    TextView spellSucceedText, purchasingCountText, productNameText;
    SimpleDraweeView productImage, groupImage;
    RelativeLayout groupLayout, productLayout;
    String orderNum;
    /**
     * Filled by initTitleBar and passed to the cancel-reason picker when the left button is used
     * in status 0.
     */
    private ArrayList<String> cancelReasons = new ArrayList<String>();
    /**
     * The click handler reacts to status values 0, 2, 3, 4 and 8; any other value leaves both
     * buttons inactive. Before a load, the value is 0, so the left button opens the cancel picker.
     */
    int orderStatus, groupStatus;
    String shareTitle;
    DialogHelper dialog;
    PayHelper helper;
    WxPayBean payBean;
    ShoppingGroupOrderDetailBean orderDetail;
    double amount;
    long timestamp;
    PopupHelper popupHelper;
    private RedPacketSharePopup shareHelper;
    /**
     * Set by the right button in status 0 just before the detail is reloaded.
     */
    boolean isCancelling = false;
    /**
     * Chooses the payment route in handleStatusAction: 0, 1 and 3 each start a request, and any
     * other value starts nothing. It defaults to 0, the Alipay route.
     */
    int pendingAction = 0;
    /**
     * Read from the orderFrom extra, defaulting to 0. requestPermissions forwards it only when it
     * is 1.
     */
    private int orderFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shopping_grouporderdetail_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        orderFrom = getIntent().getIntExtra("orderFrom", 0);
        // Sent with every order request in this class; a missing extra leaves it null.
        orderNum = getIntent().getStringExtra("orderNum");
        dialog = new DialogHelper(activity);
        popupHelper = new PopupHelper(activity);
        helper = new PayHelper(activity);
        payBean = new WxPayBean();
        // Must run before the left button can open the picker, which shows whatever cancelReasons
        // holds.
        initTitleBar();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_grouporderdetail");
        // The receiver field is initialized at construction, so it is non-null when registered
        // here.
        registerReceiver(refreshReceiver, filter);
        shareHelper = new RedPacketSharePopup(activity, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.shoppgroup_ordertitle));
        setLeftIconWithListener(true, new OrderActionClickListener(this));
        // The 35 dp icon size is converted to pixels for both width and height.
        setRightIconWithSizeAndListener(true, R.drawable.icongroup_rule, DisplayUtil.dpToPx(activity, 35.0F), DisplayUtil.dpToPx(activity, 35.0F), new ShoppingRulesClickListener(this));
    }

    /**
     * Starts ShoppingOrderActivity with clickRadioButton 1 and adds orderFrom 1 only when this
     * screen was opened with it, then finishes with animation.
     */
    final void requestPermissions() {
        Intent intent = new Intent(activity, ShoppingOrderActivity.class);
        intent.putExtra("clickRadioButton", 1);
        if (orderFrom == 1) {
            intent.putExtra("orderFrom", 1);
        }
        startActivityThrottled(intent);
        finishWithAnimation();
    }

    @Override
    protected void initListeners() {
        orderNumberText = (TextView) findViewById(R.id.activity_grouporderdetail_number);
        endTimeText = (TextView) findViewById(R.id.activity_grouporderdetail_endtime);
        orderTypeText = (TextView) findViewById(R.id.activity_grouporderdetail_ordertype);
        orderTypeImage = (ImageView) findViewById(R.id.activity_grouporderdetail_ordertypeimg);
        receiverNameText = (TextView) findViewById(R.id.activity_grouporderdetail_receivename);
        receiverPhoneText = (TextView) findViewById(R.id.activity_grouporderdetail_receivephone);
        receiverAddressText = (TextView) findViewById(R.id.activity_grouporderdetail_receiveaddress);
        groupNameText = (TextView) findViewById(R.id.activity_grouporderdetail_name);
        productNameText = (TextView) findViewById(R.id.activity_god_beyondpurchasingrl_name);
        purchasingCountText = (TextView) findViewById(R.id.activity_god_beyondpurchasingrl_purchasingcount);
        groupImage = (SimpleDraweeView) findViewById(R.id.activity_grouporderdetail_gs_imageurl);
        productImage = (SimpleDraweeView) findViewById(R.id.activity_god_beyondpurchasingrl_imageurl);
        groupCountText = (TextView) findViewById(R.id.activity_grouporderdetail_groupcount);
        groupPriceText = (TextView) findViewById(R.id.activity_grouporderdetail_groupprice);
        purchasingPriceText = (TextView) findViewById(R.id.activity_god_beyondpurchasingrl_groupprice);
        groupShopCountText = (TextView) findViewById(R.id.activity_grouporderdetail_groupshopcount);
        purchasingShopCountText = (TextView) findViewById(R.id.activity_god_beyondpurchasingrl_groupshopcount);
        groupSoldCountText = (TextView) findViewById(R.id.activity_grouporderdetail_groupsoldcount);
        spellSucceedText = (TextView) findViewById(R.id.activity_grouporderdetail_gs_spellsucceed);
        totalPriceText = (TextView) findViewById(R.id.activity_grouporderdetail_totalprices);
        freightText = (TextView) findViewById(R.id.activity_grouporderdetail_freight);
        redPacketText = (TextView) findViewById(R.id.activity_grouporderdetail_redpacket);
        realPaymentText = (TextView) findViewById(R.id.activity_grouporderdetail_realpayment);
        deleteButton = (TextView) findViewById(R.id.activity_grouporderdetail_deletebtn);
        leftButton = (TextView) findViewById(R.id.activity_grouporderdetail_btn_left);
        rightButton = (TextView) findViewById(R.id.activity_grouporderdetail_btn_right);
        groupLayout = (RelativeLayout) findViewById(R.id.activity_grouporderdetail_gs_rl);
        productLayout = (RelativeLayout) findViewById(R.id.activity_god_beyondpurchasingrl);

        deleteButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        findViewById(R.id.activity_grouporderdetail_mobile).setOnClickListener(this);
        findViewById(R.id.activity_grouporderdetail_sendredpacket).setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        // The first load runs last, after every view is bound and has its click listener.
        loadDetail(0);
    }

    /**
     * isRefreshList is passed through to the callback unchanged; every call in this class passes
     * 0.
     */
    void loadDetail(int isRefreshList) {
        ApiClient.getInstance().queryGroupOrderDetail(activity, orderNum, new ShoppingGroupOrderDetailLoadCallback(ShoppingGroupOrderDetailActivity.this, isRefreshList));
    }

    @Override
    protected void onViewClicked(int clickedViewId) {
        switch (clickedViewId) {
            case R.id.activity_grouporderdetail_deletebtn:
                dialog.showDialog("是否确认删除订单？", "确定", "取消", new ConfirmActionListener(ShoppingGroupOrderDetailActivity.this));
                break;
            case R.id.activity_grouporderdetail_mobile:
                dialog.showDialog(getString(R.string.shopping_order_tip_call),
                        getString(R.string.ensure),
                        getString(R.string.cancel),
                        new CallPhoneClickListener(ShoppingGroupOrderDetailActivity.this));
                break;
            case R.id.activity_grouporderdetail_btn_left:
                // Status 0 opens the cancel-reason picker, and status 3 opens logistics for this
                // order; other statuses do nothing.
                if (orderStatus == 0) {
                    popupHelper.showCancelOrderPicker(getWindow().getDecorView(), cancelReasons, new TextResultListener(ShoppingGroupOrderDetailActivity.this));
                } else if (orderStatus == 3) {
                    Intent intent1 = new Intent(ShoppingGroupOrderDetailActivity.this, ShoppingLogisticsActivity.class);
                    intent1.putExtra("orderNum", orderNum);
                    startActivityThrottled(intent1);
                }
                break;
            case R.id.activity_grouporderdetail_btn_right:
                // Status 0 flags isCancelling and reloads the detail, status 3 asks for
                // confirmation through CancelActionListener, and status 4 opens reviews with
                // isfrom 2. Statuses 2 and 8 pass orderNum to deleteOrder.
                if (orderStatus == 0) {
                    isCancelling = true;
                    loadDetail(0);
                } else if (orderStatus == 3) {
                    dialog.showDialog("是否确认收到货物？", "确定", "取消", new CancelActionListener(ShoppingGroupOrderDetailActivity.this));
                } else if (orderStatus == 4) {
                    Intent intent1 = new Intent(ShoppingGroupOrderDetailActivity.this, GoodsReviewsActivity.class);
                    intent1.putExtra("orderNum", orderNum);
                    intent1.putExtra("isfrom", 2);
                    startActivityThrottled(intent1);
                } else if (orderStatus == 8 || orderStatus == 2) {
                    deleteOrder(orderNum);
                }
                break;
            case R.id.activity_grouporderdetail_gs_rl:
                Intent intent = new Intent(ShoppingGroupOrderDetailActivity.this, ShoppingGroupPurchaseDetailActivity.class);
                // These cases read orderDetail without a null check, so they need a completed
                // detail load. The group id is concatenated into a String extra.
                intent.putExtra("groupBuyId", "" + orderDetail.getGroupId());
                startActivityThrottled(intent);
                break;
            case R.id.activity_god_beyondpurchasingrl:
                Intent intent0 = new Intent(ShoppingGroupOrderDetailActivity.this, ShoppingGroupPurchaseDetailActivity.class);
                intent0.putExtra("groupBuyId", "" + orderDetail.getGroupId());
                startActivityThrottled(intent0);
                break;
            case R.id.activity_grouporderdetail_sendredpacket:
                // Hands the group id, order number, shareTitle and both share URLs from the loaded
                // detail to the share popup.
                shareHelper.setShareData("" + orderDetail.getGroupId(), orderDetail.getOrderNum(), shareTitle, orderDetail.getShareUrl(), orderDetail.getQqShareUrl());
                break;

        }
    }

    @Override
    protected void retryLoad() {

    }

    /**
     * 去掉团购这个交易
     */
    void deleteOrder(final String orderNumber) {

        // Calls ApiClient.remindDeliverGoods; the result goes to GroupOrderNoticeCallback2.
        ApiClient.getInstance().remindDeliverGoods(activity, orderNumber, new GroupOrderNoticeCallback2(this));
    }

    /**
     * 确认收货
     */
    void confirmReceipt(String orderNumber) {
        // Calls ApiClient.deleteOrder; the result goes to GroupOrderDeleteCallback.
        ApiClient.getInstance().deleteOrder(activity, orderNumber, new GroupOrderDeleteCallback(this));
    }

    /**
     * 取消团购
     */
    void cancelOrder(String orderNumber) {
        // Calls ApiClient.confirmReceipt; the result goes to GroupOrderReceiveCallback.
        ApiClient.getInstance().confirmReceipt(activity, orderNumber, new GroupOrderReceiveCallback(this));
    }

    /**
     * 提交审核
     */
    void submitReview(String tuanId, String reason) {
        // As in the list screen, reason comes before tuanId in ApiClient.cancelOrder.
        ApiClient.getInstance().cancelOrder(activity, reason, tuanId, new CancelOrderDetailCallback(this));
    }

    /**
     * Clears the list first so that a repeated call does not duplicate entries. The five fixed
     * reasons are added in the order the picker shows them.
     */
    private void initTitleBar() {
        cancelReasons.clear();
        cancelReasons.add("信息填写错误，重新买");
        cancelReasons.add("选错商品了");
        cancelReasons.add("商品缺货无法发货");
        cancelReasons.add("未按约定时间配送");
        cancelReasons.add("其他");
    }

    final void loadGroupRules() {
        // Requests the user's center info; OrderDetailBalanceCallback receives this activity.
        ApiClient.getInstance().getMyCenterInfo(activity, new OrderDetailBalanceCallback(this));
    }

    /**
     * The float parameter shadows the double field amount, which stays unchanged. The same value
     * goes to the popup and to PayTypeClickListener.
     */
    void showSharePopup(float amount) {
        popupHelper.showPayTypePopup(getWindow().getDecorView(), amount, new PayTypeClickListener(ShoppingGroupOrderDetailActivity.this, amount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initViews registered.
        if (null != refreshReceiver) this.unregisterReceiver(refreshReceiver);
        UMShareAPI.get(this).release();
    }

    private BroadcastReceiver refreshReceiver = new OrderDetailRefreshReceiver(this);

    /**
     * Plain Handler created at construction, alongside the countdown task that it can run.
     */
    Handler handler = new Handler();
    Runnable countdownRunnable = new GroupOrderCountdownTask(this);

    Handler uiHandler = new GroupOrderRefreshHandler(this);

    /**
     * pendingAction 0 pays through payReorderAlipay, 1 through payReorderWeChat and 3 through
     * payReorderMethod3, each with the orderNum and "soon" arguments and its own result callback.
     */
    final void handleStatusAction() {
        if (pendingAction == 0) {
            ApiClient.getInstance().payReorderAlipay(activity, orderNum, "soon", new AlipayResultCallback(ShoppingGroupOrderDetailActivity.this));
        } else if (pendingAction == 1) {
            // For the WeChat route, shareTitle and the group id are saved through getDbHelper
            // before the request is sent, so they are stored whatever the payment result.
            // orderDetail must already be loaded here.
            getDbHelper().setSendRedPacketImg(shareTitle);
            getDbHelper().setSendRedPacketGi("" + orderDetail.getGroupId());
            ApiClient.getInstance().payReorderWeChat(activity, orderNum, "soon", new WxPayResultCallback(ShoppingGroupOrderDetailActivity.this));
        } else if (pendingAction == 3) {
            ApiClient.getInstance().payReorderMethod3(activity, orderNum, "soon", new BalancePayResultCallback(ShoppingGroupOrderDetailActivity.this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As in the list screen, back skips super.onKeyDown and returns false, so
        // requestPermissions alone decides where the user goes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            requestPermissions();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
