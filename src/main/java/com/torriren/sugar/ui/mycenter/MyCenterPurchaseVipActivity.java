/*
 * Drives a purchase screen that loads a list of VIP cards, lets the user pick one and optionally a
 * red packet, and then pays by balance, Alipay or WeChat Pay. getProduct fills the grid; the first
 * card returned, or a tapped card, sets the shared product fields mPid, mProductName and mPrice.
 * onActivityResult and onItemClick may drop the red packet if the price falls below its limit, and
 * showTruePrice refreshes the displayed total. pay() posts the order with the chosen pay type as
 * the request code, so handleResult branches on that code into the balance, Alipay or WeChat flow.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.MyCenterPurchaseCardsListAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.doctor.WxPayBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.bean.personalcenter.ServiceCardBean;
import com.torriren.sugar.bean.personalcenter.ServiceCardDataBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.PayUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买vip页面
 */
public class MyCenterPurchaseVipActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * These values double as HTTP request codes, so pay type and request identity share one number
     * space; PAY (3) must stay distinct from GET_PRODUCTS (2) or handleResult would mix
     * product-list and payment responses.
     */
    private static final int ALIPAY = 0, WXPAY = 1, GET_PRODUCTS = 2;
    private LinearLayout mybtn_service_note;
    private GridView mGridView;
    private MyCenterPurchaseCardsListAdapter mMyCenterPurchaseCardsListAdapter;
    private ImageView myimg_service_selc;
    private UserSharedData mUserSharedData;
    private PayUtil mPayUtil;
    private static final int PAY = 3;
    /**
     * Also sent to the server as payMethod and payment, so these constants are part of the request
     * format, not only local flags.
     */
    private int mPayType = ALIPAY;//支付类型
    /**
     * These three fields stay at their initial values until a product list arrives with at least
     * one card or the user taps a card.
     */
    private String mPid = "10010";//产品ID
    private String mProductName = "测试";//产品名称
    private float mPrice = 0.01f;//价格
    private WxPayBean mWxPayBean;
    private RelativeLayout myli_used_redpacket;
    private PersonRedPacketBean mRedPasketBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setViews runs before init because init attaches the adapter to mGridView, which setViews
        // looks up.
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_purchase_layout);
        setViews();
        init();

    }

    /**
     * Uses mUserSharedData and mPayUtil, which initVariable creates. Balance payment is selected
     * by default before the user chooses.
     */
    private void init() {
        mMyCenterPurchaseCardsListAdapter = new MyCenterPurchaseCardsListAdapter(mContext);
        mGridView.setAdapter(mMyCenterPurchaseCardsListAdapter);
        getProduct();
        updatePayType(PAY);
    }

    @Override
    protected void initVariable() {
        mWxPayBean = new WxPayBean();
        mUserSharedData = new UserSharedData();
        mPayUtil = new PayUtil(mContext);
    }

    /**
     * The server response comes back to handleResult under GET_PRODUCTS.
     */
    private void getProduct() {
        HttpParams ajaxParams = new HttpParams();
        ajaxParams.put("cid", mUserSharedData.getUserID() + "");
        ajaxParams.put("mobile", mUserSharedData.getPhone() + "");
        requestPost("https://facade.vendor.example/ntgProduct_queryProductList.do", ajaxParams, GET_PRODUCTS);
    }

    /**
     * Builds the order form: user id and phone, the numeric pay method and a JSON "params" string
     * holding the product id, a fixed type 1, the payment method and the red packet id, which is
     * an empty string when none is chosen. If JSON building throws, the stack trace is printed and
     * the form is returned without "params".
     */
    private HttpParams getParams(int payMeThod) {

        HttpParams ajaxParams = new HttpParams();
        ajaxParams.put("cid", mUserSharedData.getUserID() + "");
        ajaxParams.put("mobile", mUserSharedData.getPhone() + "");
        ajaxParams.put("payMethod", payMeThod + "");
        ajaxParams.put("methodKey", "XTGG_CLIENT_RECHARGE");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", mPid);
            jsonObject.put("type", 1);
            jsonObject.put("payment", payMeThod);
            jsonObject.put("redEnvelopId", mRedPasketBean == null ? "" : mRedPasketBean.getRid());
            ajaxParams.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ajaxParams;
    }

    public void pay() {
        showLoading();
        LogUtil.e("支付请求", getParams(mPayType).toString());
        // The request code is mPayType, so the reply is handled by the PAY, ALIPAY or WXPAY branch
        // of handleResult.
        requestPost("https://pay.vendor.example/bps_invokeThirdPartyPS.do", getParams(mPayType), mPayType);

    }

    @Override
    protected void handleResult(int requestCode, String result, boolean isMatch) {
        super.handleResult(requestCode, result, isMatch);
        switch (requestCode) {
            // Balance payment: a response code of 1 opens the success result page, closes this
            // screen and broadcasts "refresh_mycenter"; any other code shows the server message.
            case PAY:
                BaseBean baseBean = LogicBase.getInstance().parseData(result);
                if (baseBean.getCode() == 1) {
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    PayResultBean payResultBean = new PayResultBean();
                    payResultBean.setPayType(2);
                    payResultBean.setSuc(true);
                    intent.putExtra("data", payResultBean);
                    startActivityWithAnim(intent);
                    doBackAction();
                    sendBroadcast(new Intent("refresh_mycenter"));
                } else {
                    showToast(baseBean.getMsg());
                }

                break;
            // For Alipay the server returns an order number and callback URL inside its data JSON,
            // and the client SDK is then invoked with getPayPrice(), so the red-packet discount is
            // applied to the charged amount here.
            case ALIPAY:
                try {
                    System.out.println("支付宝订单：：：");
                    System.out.println(result);
                    baseBean = LogicBase.getInstance().parseData(result);
                    JSONObject jsonObject = new JSONObject(baseBean.getData());
                    String buyNo = jsonObject.optString("orderNum");
                    String notify_url = jsonObject.optString("callback");

                    if (mProductName != null) {
                        mPayUtil.aliPay(mProductName, buyNo, getPayPrice(), notify_url, new PayUtil.OnPayStatusListener() {
                            @Override
                            public void onSuc() {
                                sendBroadcast(new Intent("refresh_mycenter"));
                                Intent intent = new Intent(mContext, PayResultActivity.class);
                                PayResultBean payResultBean = new PayResultBean();
                                payResultBean.setPayType(2);
                                payResultBean.setSuc(true);
                                intent.putExtra("data", payResultBean);
                                startActivityWithAnim(intent);
                                doBackAction();
                            }

                            @Override
                            public void onFailed(String code) {
                                // The failure page receives a result bean whose success flag is
                                // never set, and this screen stays open so the user can retry.
                                Intent intent = new Intent(mContext, PayResultActivity.class);
                                PayResultBean payResultBean = new PayResultBean();
                                payResultBean.setPayType(2);
                                intent.putExtra("data", payResultBean);
                                startActivityWithAnim(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case WXPAY:
                BaseBean wtBaseBean = LogicBase.getInstance().parseData(result);
                if (wtBaseBean.getCode() == 1) {
                    // Code 1 means the data holds WeChat order parameters; the shared static
                    // Location.wxFlag is set to 4 just before wxPay is called.
                    mWxPayBean = LogicDoctor.parseWx(wtBaseBean.getData());
                    Location.wxFlag = 4;
                    mPayUtil.wxPay(mWxPayBean);
                } else {
                    showToast(wtBaseBean.getMsg());
                }
                break;
            case GET_PRODUCTS:
                // Parsed with Gson straight into ServiceCardDataBean; only a null result counts as
                // an error here.
                ServiceCardDataBean serviceCardDataBean = getGson().fromJson(result, ServiceCardDataBean.class);
                if (serviceCardDataBean != null) {
                    // Clearing first keeps repeated loads from duplicating cards.
                    mMyCenterPurchaseCardsListAdapter.getData().clear();
                    int size = serviceCardDataBean.getData().size();//设置 列数
                    // Column count equals the card count, so all cards fit in one row, e.g. 3
                    // cards give 3 columns.
                    mGridView.setNumColumns(size);

                    for (int i = 0; i < size; i++) {
                        ServiceCardBean serviceCardBean = serviceCardDataBean.getData().get(i);
                        // The first card is preselected and becomes the current product, so paying
                        // without tapping a card buys it. If the list is empty, none of these
                        // fields change.
                        if (i==0){
                            serviceCardBean.setSelect(true);
                            mProductName = serviceCardBean.getName();//产品名称
                            // An empty price string is read as "0"; a non-numeric string makes
                            // Float.valueOf throw NumberFormatException.
                            mPrice = Float.valueOf(TextUtils.isEmpty(serviceCardBean.getPrice()) ? "0" : serviceCardBean.getPrice());//产品价格
                            mPid = serviceCardBean.getPid();//产品id号
                            showTruePrice();
                        }
                        mMyCenterPurchaseCardsListAdapter.getData().add(serviceCardBean);
                    }
                    mMyCenterPurchaseCardsListAdapter.notifyDataSetChanged();
                } else {
                    showToast(R.string.request_error);
                }
                break;
        }

    }

    /**
     * 返回支付价格
     *
     * @return
     */
    private float getPayPrice() {
        // Subtracts the red packet's par value from the price and floors the result at zero.
        // Example: price 30 with par 5 gives 25; price 3 with par 5 gives 0 instead of -2.
        return mRedPasketBean != null ? (mPrice < mRedPasketBean.getPar() ? 0 : mPrice - mRedPasketBean.getPar()) : mPrice;
    }

    /**
     * Shows the discounted total and either the red packet amount or a prompt to choose one.
     */
    private void showTruePrice() {
        ((TextView) findViewById(R.id.tv_true_price)).setText(getPayPrice() + "");

        if (mRedPasketBean != null) {
            ((TextView) findViewById(R.id.tv_red_money)).setText("￥" + mRedPasketBean.getPar());
        } else {
            ((TextView) findViewById(R.id.tv_red_money)).setText(getString(R.string.mycenter_vip_choose_red));
        }
    }

    @Override
    public void handleNetErr(int requestCode, int stateCode) {
        // Every failed request, including the product list and payments, shows the same generic
        // error toast.
        showToast(R.string.request_error);
        super.handleNetErr(requestCode, stateCode);
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleSetting.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.mycenter_vip_title));
    }

    @Override
    protected void setViews() {
        // The click ids handled in doClickAction are the views registered here with this activity
        // as their listener.
        setFinishOnClickBack(true);
        mybtn_service_note = (LinearLayout) findViewById(R.id.btn_service_note);
        mybtn_service_note.setOnClickListener(this);
        myli_used_redpacket = (RelativeLayout) findViewById(R.id.li_used_redpacket);//红包去使用
        myli_used_redpacket.setOnClickListener(this);
        findViewById(R.id.card_number_activation_password).setOnClickListener(this);//卡号激活
        findViewById(R.id.layout_balance_pay).setOnClickListener(this);//余额支付
        findViewById(R.id.layout_alipay).setOnClickListener(this);//支付宝
        findViewById(R.id.layout_wxpay).setOnClickListener(this);//微信
        findViewById(R.id.btn_pay).setOnClickListener(this);//支付按钮
        mGridView = (GridView) findViewById(R.id.gdv_cards);
        mGridView.setOnItemClickListener(this);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVelocityScale(0);

    }

    @Override
    protected void doClickAction(int id) {
        switch (id) {
            case R.id.btn_service_note://购买vip服务说明
                // Switches the note icon's image before opening the VIP declaration page.
                myimg_service_selc = (ImageView) findViewById(R.id.img_service_selc);
                myimg_service_selc.setImageResource(R.drawable.bg_personal_center_service);
                Intent intent1 = new Intent(MyCenterPurchaseVipActivity.this, PurchaseVIPDeclareActivity.class);
                startActivity(intent1);
                AnimUtil.pushLeftInAndOut(MyCenterPurchaseVipActivity.this);
                break;
            case R.id.card_number_activation_password://vip卡号激活
                Intent intent = new Intent(MyCenterPurchaseVipActivity.this, GetVipActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(MyCenterPurchaseVipActivity.this);
                break;
            case R.id.li_used_redpacket://去选择红包使用
                Intent intent2 = new Intent(MyCenterPurchaseVipActivity.this, ChooseRedPacketActivity.class);
                // Passes the undiscounted price so the chooser can judge eligibility; request code
                // 0 is the one onActivityResult checks.
                intent2.putExtra("price", mPrice);//传递支付的价格
                startActivityForResult(intent2, 0);
                AnimUtil.pushLeftInAndOut(MyCenterPurchaseVipActivity.this);
                break;
            case R.id.layout_balance_pay://余额支付
                updatePayType(PAY);
                break;
            case R.id.layout_alipay://支付宝
                updatePayType(ALIPAY);
                break;
            case R.id.layout_wxpay://微信支付
                updatePayType(WXPAY);
                break;
            case R.id.btn_pay://点击支付
                pay();
                break;
        }
    }

    /**
     * Resets all three pay-method indicators before highlighting one, so exactly one shows as
     * selected for the three known types.
     */
    private void updatePayType(int type) {
        mPayType = type;
        findViewById(R.id.iv_balance_pay_select).setBackgroundResource(R.drawable.remindme);
        findViewById(R.id.iv_alipay_select).setBackgroundResource(R.drawable.remindme);
        findViewById(R.id.iv_wxpay_select).setBackgroundResource(R.drawable.remindme);
        switch (type) {
            case ALIPAY:
                findViewById(R.id.iv_alipay_select).setBackgroundResource(R.drawable.remindmeseletor);
                break;
            case PAY:
                findViewById(R.id.iv_balance_pay_select).setBackgroundResource(R.drawable.remindmeseletor);
                break;
            case WXPAY:
                findViewById(R.id.iv_wxpay_select).setBackgroundResource(R.drawable.remindmeseletor);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the red packet chooser; a null intent or missing "data" extra leaves
        // any previous red packet in place.
        if (requestCode == 0) {
            if (data != null) {
                PersonRedPacketBean bean = (PersonRedPacketBean) data.getSerializableExtra("data");
                if (bean != null) {  //红包数据存在
                    mRedPasketBean = bean;
                    LogUtil.e("红包id", mRedPasketBean.getRid() + "");
                    // A red packet only applies when the price meets its limit. Example: limit 50
                    // with price 30 drops the red packet and shows a toast; the total is then
                    // refreshed either way.
                    if (mPrice < mRedPasketBean.getLimit()) {
                        mRedPasketBean = null;//不可选择红包
                        showToast(R.string.red_cant_use);
                    }
                    showTruePrice();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is single: every card is cleared, then the tapped one is marked and the grid
        // redrawn.
        ServiceCardBean serviceCardBean = mMyCenterPurchaseCardsListAdapter.getData().get(position);
        for (ServiceCardBean data : mMyCenterPurchaseCardsListAdapter.getData()) {
            data.setSelect(false);
        }
        serviceCardBean.setSelect(true);
        mMyCenterPurchaseCardsListAdapter.notifyDataSetChanged();

        mProductName = serviceCardBean.getName();//产品名称
        mPrice = Float.valueOf(TextUtils.isEmpty(serviceCardBean.getPrice()) ? "0" : serviceCardBean.getPrice());//产品价格
        mPid = serviceCardBean.getPid();//产品id号
        //红包选择

        if (mRedPasketBean != null && mPrice < mRedPasketBean.getLimit()) {
            mRedPasketBean = null;//不可选择红包
            showToast(R.string.red_cant_use);
        }
        showTruePrice();
    }
}
