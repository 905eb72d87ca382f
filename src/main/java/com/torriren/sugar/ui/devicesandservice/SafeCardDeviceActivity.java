/*
 * Shows a VIP year card on two pages, product details and an order form, and switches between them
 * with a two-button radio group. The order goes to DeviceAndServiceOrderPayActivity. onCreate
 * fixes the quantity at one and the total at the unit price. setViews then finds the views, writes
 * the prices, the account phone and the service period, and registers the listeners. Clicks are
 * handled in doClickAction and tab changes in onCheckedChanged, and the pay screen's result code
 * picks the page in onActivityResult. Every path that shows one page sets the other to GONE.
 */
package com.torriren.sugar.ui.devicesandservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.utils.AnimUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SafeCardDeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    private UserSharedData userShare;
    private RadioButton rbProductDetail,rbOrder;
    private ScrollView svProductDetail,svOrder;
    private RadioGroup rgTitle;
    private TextView tvNum, tvMoney, tvTotalPrice, tvAgreement, tvProductName, tvNumber,tvUnitPrice;
    private ImageView ivMinusNum,ivAddNum;
    private EditText edtName, edtPhone, edtAddress, edtMsg, edtVipName;
    private Button btnInput,  btnOrder, btnAccount;
    /**
     * Quantity and order total in whole yuan. Nothing in this class changes itemNum after onCreate
     * sets it to 1, so total stays equal to unitPrice.
     */
    private int itemNum,total, unitPrice = 319, oldPrice = 319;
    private String name, number, phone,  address, productName, msg;
    private List<String> list;
    private TextView tvOldMoney, tvDiscount, tvVipAccount,tvServiceDate;
    private ImageView ivTel;
    /**
     * Set once in onCreate from unitPrice and oldPrice and shown with the 折 suffix.
     */
    private double discount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_safe_card_device_layout);
        // Quantity and total must be set before setViews runs, because it prints total onto the
        // order page.
        itemNum = 1;
        total = unitPrice;
        // unitPrice / oldPrice is int division done before the multiply. With 319 and 319 it gives
        // 1, times 10 is 10, which is stored as 10.0 and shown as "10.0折".
        discount = unitPrice / oldPrice * 10;
        setViews();
    }

    @Override
    protected void initVariable() {
        // setViews reads userShare for the phone and the flag, so this must have run before
        // setViews.
        userShare = UserSharedData.getInstance(this);
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("血糖高管VIP年卡");
    }

    @Override
    protected void setViews() {
        svProductDetail= (ScrollView) findViewById(R.id.activity_safe_card_device_sv_product_detail);
        svOrder= (ScrollView) findViewById(R.id.activity_safe_card_device_sv_order);
        btnInput = (Button) findViewById(R.id.activity_safe_card_device_btn_input);
        rgTitle= (RadioGroup) findViewById(R.id.activity_safe_card_device_rg_title);
        rbProductDetail= (RadioButton) findViewById(R.id.activity_safe_card_device_rb_product_detail);
        rbOrder= (RadioButton) findViewById(R.id.activity_safe_card_device_rb_order);

        tvTotalPrice = (TextView) findViewById(R.id.buy_safe_card_totalprice);
        edtVipName = (EditText) findViewById(R.id.buy_safe_card_name);
        tvVipAccount = (TextView) findViewById(R.id.buy_safe_card_tv_account);
        tvServiceDate= (TextView) findViewById(R.id.buy_safe_card_service_date);
        btnAccount = (Button) findViewById(R.id.buy_safe_card_btn_account);

        tvMoney = (TextView) findViewById(R.id.ic_extent_tv_year_card_price);
        tvOldMoney = (TextView) findViewById(R.id.device_and_service_tv_year_old);
        tvDiscount = (TextView) findViewById(R.id.device_and_service_tv_year_discount);
        tvUnitPrice= (TextView) findViewById(R.id.activity_safe_card_tv_unitprice);
        tvMoney.setText("￥" + unitPrice);

        tvOldMoney.setText("￥" + oldPrice);
        tvDiscount.setText(discount + "折");
        tvTotalPrice.setText("￥" + total);
        tvUnitPrice.setText("￥"+unitPrice+"元");
        svProductDetail.setVisibility(View.VISIBLE);
        svOrder.setVisibility(View.GONE);

        // The account shown is the phone number stored in UserSharedData, turned into text by
        // concatenating with an empty string.
        tvVipAccount.setText("" + userShare.getPhone());
        Date date = new Date();
        String format="yyyy/MM/dd";
        //过期时间:一年后的前一天
        Calendar calendar=Calendar.getInstance();
        // Adding one year and then subtracting one day gives the day before the same date next
        // year. A start on the 1st of a month therefore ends on the last day of the previous
        // month, one year later.
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        int nextYear=calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1.
        int nextMonth=calendar.get(Calendar.MONTH)+1;
        int day =calendar.get(Calendar.DAY_OF_MONTH);

        // The start date is formatted as yyyy/MM/dd with zero padding, but the end date is joined
        // by hand. So a month of 3 prints as "3" at the end and as "03" at the start.
        tvServiceDate.setText(DateFormat.format(format,date)+"至"+nextYear+"/"+nextMonth+"/"+day);
        btnAccount.setOnClickListener(this);
        rgTitle.setOnCheckedChangeListener(this);
        btnInput.setOnClickListener(this);
        if (userShare.getFlag()){

        }
    }

    private String getNextYearToday(Calendar calendar){
        return null;
    }

    /**
     * The back arrow closes the screen with a slide animation, the input button jumps to the order
     * page, and the account button starts payment with request code 10002. Any other view id does
     * nothing.
     */
    @Override
    protected void doClickAction(int viewId) {
        Intent intent;
        switch (viewId){
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_safe_card_device_btn_input:
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;

            case R.id.buy_safe_card_btn_account:
                intent = new Intent(this, DeviceAndServiceOrderPayActivity.class);
                // The pay screen gets the quantity as an int and the total as a string, for
                // example "319". The VIP name is sent as typed, even when empty, and the address
                // is always empty for this product.
                intent.putExtra("amount", itemNum);
                intent.putExtra("userName", edtVipName.getText().toString().trim() + "");
                intent.putExtra("address", "");
                intent.putExtra("pid","10001");
                intent.putExtra("productName", "血糖高管VIP年卡");
                // The "from" tag "SAFE_CARD" and pid "10001" set this order apart from the device
                // order, which sends "DEVICE" and "10004".
                intent.putExtra("from", "SAFE_CARD");
                intent.putExtra("totalPrice", total + "");
                startActivityForResult(intent, 10002);
                break;
            default:break;
        }
    }

    /**
     * Picks the page by the result code, not the request code. 10001 returns to the product detail
     * page and 10002 to the order page; any other code leaves the pages unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 10001:
                rbProductDetail.setChecked(true);
                svProductDetail.setVisibility(View.VISIBLE);
                svOrder.setVisibility(View.GONE);
                break;
            case 10002:
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }

    /**
     * For a response with request code 0, hides the loading indicator, confirms the order with a
     * toast and closes the screen. Other codes get only the base handling.
     */
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:
                dismissLoading();
                showToast("订单提交成功！");
                finish();
                break;
            default:break;
        }
    }


    private void setPrice() {
        String name = tvProductName.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("血糖高管平安卡 1299元")) {
                unitPrice = 1299;
            }
        }
    }

    /**
     * Keeps the visible page in step with the selected tab; an unknown id changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.activity_safe_card_device_rb_product_detail:
                rbProductDetail.setChecked(true);
                svProductDetail.setVisibility(View.VISIBLE);
                svOrder.setVisibility(View.GONE);
                break;
            case R.id.activity_safe_card_device_rb_order:
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }
}
