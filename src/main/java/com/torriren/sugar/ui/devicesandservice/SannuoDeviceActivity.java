/*
 * Sells a device through two pages, product details and an order form, switched by a radio group.
 * On the order form the buyer sets a quantity with minus and plus controls, which keep total equal
 * to unitPrice times itemNum. The buyer also picks a province and city from a wheel popup and
 * fills in name, phone and detail address. The checkout button checks those fields in order and,
 * if all pass, starts DeviceAndServiceOrderPayActivity with the order as extras. The pay screen's
 * result code then chooses which page is shown.
 */
package com.torriren.sugar.ui.devicesandservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.view.WheelViewCityPopWindow;

import java.util.List;

public class SannuoDeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    private UserSharedData userShare;
    private RadioButton rbProductDetail,rbOrder;
    private ScrollView svProductDetail,svOrder;
    private RadioGroup rgTitle;
    private TextView tvSum,tvNum,tvMinusNum, tvAddNum, tvMoney, tvProductName, tvNumber,tvAddress,tvCancel,tvOk;
    private EditText edtName, edtPhone,  edtDetailAddress;
    private Button btnInput,  btnOrder, btnAccount;
    /**
     * Quantity, kept at 1 or more, and the total in whole yuan. Every change to itemNum in
     * doClickAction recomputes total and the ￥ label.
     */
    private int itemNum,total;
    private List<String> list;
    private ImageView ivTel;
    /**
     * Unit price in whole yuan; onCreate starts total at this value for a quantity of 1.
     */
    private int unitPrice = 409;
    /**
     * Created anew on each tap of the address field and read back by itemsOnClick, so it must
     * exist before that listener runs.
     */
    private WheelViewCityPopWindow addressPopWindow;
    /**
     * Province and city chosen in the popup. Both stay null until a choice is confirmed, and
     * checkout treats null as missing.
     */
    private String proAddress;
    private String cityAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_sannuo_device_layout);
        // Quantity and total must be set before setViews runs, because it prints total as "￥409".
        itemNum = 1;
        total = unitPrice;
        setViews();
    }

    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(this);
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("三诺安稳血糖仪");
    }

    @Override
    protected void setViews() {
        svProductDetail= (ScrollView) findViewById(R.id.activity_sannuo_device_sv_product_detail);
        svOrder= (ScrollView) findViewById(R.id.activity_sannuo_device_sv_order);
        btnInput= (Button) findViewById(R.id.activity_sannuo_device_btn_input);
        rgTitle= (RadioGroup) findViewById(R.id.activity_sannuo_device_rg_title);
        rbProductDetail= (RadioButton) findViewById(R.id.activity_sannuo_device_rb_product_detail);
        rbOrder= (RadioButton) findViewById(R.id.activity_sannuo_device_rb_order);

        tvMinusNum = (TextView) findViewById(R.id.buy_sannuo_tv_minus);
        tvAddNum = (TextView) findViewById(R.id.buy_sannuo_tv_add);
        edtName = (EditText) findViewById(R.id.buy_sannuo_buyer);
        edtPhone = (EditText) findViewById(R.id.buy_sannuo_mobile);
        tvAddress = (TextView) findViewById(R.id.buy_sannuo_tv_address);
        edtDetailAddress = (EditText) findViewById(R.id.buy_sannuo_detail_address);
        tvSum= (TextView) findViewById(R.id.buy_sannuo_totalprice);
        btnAccount = (Button) findViewById(R.id.buy_sannuo_btn_account);
        tvNum= (TextView) findViewById(R.id.buy_sannuo_tv_num);
        tvSum.setText("￥"+total);
        // The phone field starts filled with the stored account phone.
        edtPhone.setText(userShare.getPhone());

        tvMinusNum.setOnClickListener(this);
        tvAddNum.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        btnAccount.setOnClickListener(this);
        svProductDetail.setVisibility(View.VISIBLE);
        svOrder.setVisibility(View.GONE);
        rgTitle.setOnCheckedChangeListener(this);
        btnInput.setOnClickListener(this);
        if (userShare.getFlag()){
            edtPhone.setText(userShare.getPhone());
        }
    }


    /**
     * Handles clicks by view id; a view not listed here does nothing.
     */
    @Override
    protected void doClickAction(int viewId) {
        switch (viewId){
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_sannuo_device_btn_input:
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;
            case R.id.buy_sannuo_tv_minus:
                // The minus control never goes below 1: at 1 it stays 1 and the total stays 409.
                if (itemNum > 1)
                    itemNum--;
                else
                    itemNum = 1;
                tvNum.setText(itemNum + "");
                // Total is recomputed from the quantity every time, for example 3 items × 409 =
                // 1227.
                total = unitPrice * itemNum;
                tvSum.setText("￥"+total);
                break;
            case R.id.buy_sannuo_tv_add:
                // Plus has no upper limit; each tap adds 409 to the total.
                itemNum++;
                tvNum.setText(itemNum + "");
                total = unitPrice * itemNum;
                tvSum.setText("￥"+total);
                break;
            case R.id.buy_sannuo_tv_address:
                // Closes the soft keyboard that edtDetailAddress may have opened before the popup
                // is shown.
                KeyBoard.demissKeyBoard(getApplicationContext(), edtDetailAddress);
                showAddressPopWindow();
                break;
            case R.id.buy_sannuo_btn_account:
                // All inputs are trimmed, so whitespace-only input counts as empty. Checks run in
                // order (name, phone, province, city, detail address) and stop at the first
                // failure with a single toast.
                String mobile =edtPhone.getText().toString().trim();
                String userName = edtName.getText().toString().trim();
                String detailAddress = edtDetailAddress.getText().toString().trim();
                if (userName == null || "".equals(userName)) {
                    showToast("亲收货人不能为空");
                } else if (mobile == null || "".equals(mobile)) {
                    showToast("亲手机号码不能为空");
                } else if (proAddress == null || "请选择".equals(proAddress)) {
                    showToast("亲，请重新选择省");
                } else if (cityAddress== null || "请选择".equals(cityAddress)) {
                    showToast("亲，请重新选择市/县/州");
                } else if (detailAddress == null || "".equals(detailAddress)) {
                    showToast("亲详细地址不能为空");
                } else {
                    Intent intent = new Intent(this, DeviceAndServiceOrderPayActivity.class);
                    intent.putExtra("mobile", edtPhone.getText().toString().trim());
                    intent.putExtra("amount", itemNum);
                    intent.putExtra("userName", edtName.getText().toString().trim());
                    // The address is province, city and detail joined with no separator, while the
                    // on-screen field shows province and city two spaces apart.
                    intent.putExtra("address", proAddress + cityAddress + edtDetailAddress.getText().toString().trim());
                    // pid "10004" and from "DEVICE" set this order apart from the card order's
                    // "10001" and "SAFE_CARD". The total goes as a string, for example "818" for
                    // two items.
                    intent.putExtra("pid", "10004");
                    intent.putExtra("productName", "三诺安稳血糖仪");
                    intent.putExtra("totalPrice", total + "");
                    intent.putExtra("from", "DEVICE");
                    // Request code 10002 is sent, but onActivityResult branches only on the result
                    // code.
                    startActivityForResult(intent, 10002);
                }
                break;
        }
    }

    /**
     * Builds a new popup on each call and centres it over the whole window; its confirm click goes
     * to itemsOnClick.
     */
    private void showAddressPopWindow() {
        addressPopWindow = new WheelViewCityPopWindow(this, itemsOnClick);
        addressPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Result code 10001 brings back the product detail page and 10002 the order page; other codes
     * leave the pages as they are.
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
     * For a response with request code 0, hides the loading indicator, confirms the submitted
     * order with a toast and closes the screen. Other codes get only the base handling.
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
            if (name.equals("云端血氧仪+年度服务 1560元")) {
                unitPrice = 1560;
            } else if (name.equals("云端血氧仪 960元")) {
                unitPrice = 960;
            } else if (name.equals("365年度服务 600元")) {
                unitPrice = 600;
            }
        }
    }

    /**
     * Confirm handler for the address popup. It copies the selected province and city, closes the
     * popup and shows both in tvAddress. Checkout later checks those values.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            proAddress = addressPopWindow.wv_province.getSelectedText();
            cityAddress = addressPopWindow.wv_city.getSelectedText();
            addressPopWindow.dismiss();
            tvAddress.setText(proAddress + "  " + cityAddress);
        }
    };
    private void setTotal() {
        String num = tvNumber.getText().toString();
        if (!TextUtils.isEmpty(num)) {
            if (num.equals("1")) {
                total = unitPrice * 1;
                tvMoney.setText(unitPrice + "*1个=" + total + "元");
            } else if (num.equals("2")) {
                total = unitPrice * 2;
                tvMoney.setText(unitPrice + "*2个=" + total + "元");
            } else if (num.equals("3")) {
                total = unitPrice * 3;
                tvMoney.setText(unitPrice + "*3个=" + total + "元");
            } else if (num.equals("4")) {
                total = unitPrice * 4;
                tvMoney.setText(unitPrice + "*4个=" + total + "元");
            } else if (num.equals("5")) {
                total = unitPrice * 5;
                tvMoney.setText(unitPrice + "*5个=" + total + "元");
            } else if (num.equals("6")) {
                total = unitPrice * 6;
                tvMoney.setText(unitPrice + "*6个=" + total + "元");
            }
        }
    }

    /**
     * Mirrors the selected tab in page visibility, so only one of the two scroll views is shown
     * after each change.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.activity_sannuo_device_rb_product_detail:
                rbProductDetail.setChecked(true);
                svProductDetail.setVisibility(View.VISIBLE);
                svOrder.setVisibility(View.GONE);
                break;
            case R.id.activity_sannuo_device_rb_order:
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }
}
