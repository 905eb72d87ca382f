/*
 * Shows the glucose meter's product detail and an order form as two scroll views, and exactly one
 * is visible at a time. The title radio group, the input button or a result code from the pay
 * screen switches between them. The order form keeps a quantity and a running total in fields, and
 * takes a province and city from a wheel popup. It checks the buyer fields before starting the pay
 * activity with the whole order as intent extras. Clicks are handled in doClickAction, keyed by
 * view id.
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

/**
 * 怡成血糖仪产品详情与下单界面
 */
public class YichengDeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Product detail and order form panes; every code path that shows one of them hides the other.
     */
    private ScrollView svProductDetail;
    private ScrollView svOrder;
    private Button btnInput;
    private Button btnOrder;
    private RadioGroup rgTitle;
    private RadioButton rbProductDetail;
    private RadioButton rbOrder;
    private String phone;
    private String address;
    private String productName;

    /**
     * Quantity ordered, set to 1 in onCreate; the minus button never takes it below 1.
     */
    private int itemNum;
    /**
     * Price per unit in yuan; each quantity change recomputes total as unitPrice times itemNum.
     */
    private int unitPrice = 419;
    private int total;

    private TextView tvProductName;
    private TextView tvNumber;
    private TextView tvMoney;

    private Button btnAccount;// 选定产品并支付
    private TextView tvMinusNum;// 更改数量
    private TextView tvAddNum;// 更改数量
    private TextView tvNum;// 显示数量
    private EditText edtName;// 收货人
    private EditText edtPhone;// 手机号码
    private TextView tvAddress;// 地址选择
    /**
     * Province and city chosen in the address popup; both stay null until the popup is confirmed
     * once, and the order check treats null as not chosen.
     */
    private String proAddress;
    private String cityAddress;
    private EditText edtDetailAddress;// 详细地址
    private TextView tvSum;// 合计
    private ImageView ivTel;//电话
    private TextView tvCancel;//取消
    private TextView tvOk;//确定

    private WheelViewCityPopWindow addressPopWindow;
    private List<String> list;
    private String number;
    private String name;
    private String msg;
    private UserSharedData userShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_yicheng_device_layout);
        // Quantity and total must be set before setViews, which writes total into the sum label;
        // with one unit, total equals unitPrice, 419.
        itemNum = 1;
        total = unitPrice;
        setViews();
    }

    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(this);
    }

    // 设置Title显示
    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("怡成血糖仪");

    }

    /**
     * Binds the views, writes the starting total and the stored phone, and starts on the detail
     * pane. It reads userShare, so initVariable must have run before it.
     */
    @Override
    protected void setViews() {
        svProductDetail = (ScrollView) findViewById(R.id.activity_yicheng_device_sv_product_detail);
        svOrder = (ScrollView) findViewById(R.id.activity_yicheng_device_sv_order);
        btnInput = (Button) findViewById(R.id.activity_yicheng_device_btn_input);
        rgTitle = (RadioGroup) findViewById(R.id.activity_yicheng_device_rg_title);
        rbProductDetail = (RadioButton) findViewById(R.id.activity_yicheng_device_rb_product_detail);
        rbOrder = (RadioButton) findViewById(R.id.activity_yicheng_device_rb_order);
        // 初始化订单填写
        tvMinusNum = (TextView) findViewById(R.id.buy_yicheng_tv_minus);
        tvAddNum = (TextView) findViewById(R.id.buy_yicheng_tv_add);
        edtName = (EditText) findViewById(R.id.buy_yicheng_buyer);
        edtPhone = (EditText) findViewById(R.id.buy_yicheng_mobile);
        tvAddress = (TextView) findViewById(R.id.buy_yicheng_tv_address);
        edtDetailAddress = (EditText) findViewById(R.id.buy_yicheng_detail_address);
        tvSum = (TextView) findViewById(R.id.buy_yicheng_totalprice);
        btnAccount = (Button) findViewById(R.id.buy_yicheng_btn_account);
        tvNum = (TextView) findViewById(R.id.buy_yicheng_tv_num);
        tvSum.setText("￥" + total);
        // Pre-fills the phone field from stored user data; the user can still edit it before
        // ordering.
        edtPhone.setText(userShare.getPhone());

        tvMinusNum.setOnClickListener(this);
        tvAddNum.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        btnAccount.setOnClickListener(this);

        // The detail pane starts visible and the order pane hidden, matching the detail radio
        // choice.
        svProductDetail.setVisibility(View.VISIBLE);
        svOrder.setVisibility(View.GONE);
        rgTitle.setOnCheckedChangeListener(this);
        btnInput.setOnClickListener(this);
        if (userShare.getFlag()){
        }

    }
    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            //左上角返回按钮 按下
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_yicheng_device_btn_input:
                // Checking the order radio button also fires onCheckedChanged, which switches to
                // the same pane, so both paths end in the same state.
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;
            case R.id.buy_yicheng_tv_minus:
                // Quantity floors at 1: from 2 it drops to 1 with total 419, and at 1 it stays 1
                // while the labels are rewritten.
                if (itemNum > 1) {
                    itemNum--;
                }else {
                    itemNum =1;
                }
                tvNum.setText(itemNum + "");
                total = unitPrice *itemNum;
                tvSum.setText("￥" + total);
                break;
            case R.id.buy_yicheng_tv_add:
                // No upper limit is applied; for 3 units, total becomes 419 * 3 = 1257, shown as
                // ￥1257.
                itemNum++;
                tvNum.setText(itemNum + "");
                total = unitPrice *itemNum;
                tvSum.setText("￥" + total);
                break;
            case R.id.buy_yicheng_tv_address:
                // Hides the keyboard for the detail address field before the popup opens over the
                // window.
                KeyBoard.demissKeyBoard(getApplicationContext(), edtDetailAddress);
                showAddressPopWindow();
                break;
            case R.id.buy_yicheng_btn_account:
                // Fields are checked in the order name, phone, province, city, detail address. The
                // first empty or unselected one shows a toast and breaks out, so no order starts.
                String mobile = edtPhone.getText().toString().trim();
                String userName = edtName.getText().toString().trim();
                String detailAddress = edtDetailAddress.getText().toString().trim();
                if (userName ==null||"".equals(userName)){
                    showToast("亲收货人不能为空");
                    break;
                }
                if (mobile == null || "".equals(mobile)) {
                    showToast("亲手机号码不能为空");
                    break;
                }
                // A null value means the popup was never confirmed; the text "请选择" is also
                // rejected as an unselected choice.
                if (proAddress ==null||"请选择".equals(proAddress)){
                    showToast("亲，请重新选择省");
                    break;
                }
                if (cityAddress ==null||"请选择".equals(cityAddress)){
                    showToast("亲，请重新选择市/县/州");
                    break;
                }

                if (detailAddress ==null||"".equals(detailAddress)){
                    showToast("亲详细地址不能为空");
                    break;
                }
                Intent intent = new Intent(YichengDeviceActivity.this, DeviceAndServiceOrderPayActivity.class);
                intent.putExtra("mobile", edtPhone.getText().toString().trim());
                intent.putExtra("amount", itemNum);
                intent.putExtra("userName", edtName.getText().toString().trim());
                // The address extra joins province, city and detail text with no separator, unlike
                // the two-space form shown in tvAddress.
                intent.putExtra("address", proAddress + cityAddress + edtDetailAddress.getText().toString().trim());
                intent.putExtra("pid", "10006");
                intent.putExtra("productName", "怡成智能血糖仪");
                // The total is passed as a string, while the quantity is passed as an int.
                intent.putExtra("totalPrice", total + "");
                intent.putExtra("from", "DEVICE");
                // The reply reaches onActivityResult, which picks the pane by result code, not by
                // this request code.
                YichengDeviceActivity.this.startActivityForResult(intent, 10002);
                break;
        }
    }
    /**
     * 选择地址菜单点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Reads the current text of both wheels, closes the popup and shows the two values joined
        // by two spaces. These values feed the order check and the address extra.
        public void onClick(View v) {
            proAddress = addressPopWindow.wv_province.getSelectedText();
            cityAddress = addressPopWindow.wv_city.getSelectedText();
            addressPopWindow.dismiss();
            tvAddress.setText(proAddress + "  " + cityAddress);

        }
    };
    /**
     * 选择地址的PopWindow
     */
    private void showAddressPopWindow() {
        // A new popup is built each time the address field is tapped, centred over the whole
        // window.
        addressPopWindow = new WheelViewCityPopWindow(YichengDeviceActivity.this, itemsOnClick);
        addressPopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 10001 and 10002 change the pane; any other result, such as a cancel,
        // leaves the current pane as it is.
        switch (resultCode) {
            case 10001:// 返回产品详细
                rbProductDetail.setChecked(true);
                svProductDetail.setVisibility(View.VISIBLE);
                svOrder.setVisibility(View.GONE);
                break;
            case 10002:// 返回支付界面
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        // Request code 0 is the reply to the order submission: the loading indicator closes, a
        // success toast shows and the screen finishes.
        switch (reqeustCode) {
            //提交订单
            case 0:
                dismissLoading();
                showToast("订单提交成功！");
                finish();
                break;
        }
    }

    /**
     * 动态设置产品的价格
     */
    private void setPrice() {
        // Only the exact label "怡成智能血糖仪 419元" sets unitPrice, to 419; empty or any other text
        // leaves it unchanged.
        String name = tvProductName.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("怡成智能血糖仪 419元")) {
                unitPrice = 419;
            }
        }
    }

    /**
     * 设置总价
     */
    private void setTotal() {
        // Counts "1" to "6" each set total to unitPrice times that count and show the formula; for
        // example, "3" gives 419*3个=1257元. Empty or other text changes nothing.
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Fires both for user taps and for setChecked calls made elsewhere in this class; each
        // branch shows the matching pane and hides the other.
        switch (checkedId) {
            case R.id.activity_yicheng_device_rb_product_detail:
                rbProductDetail.setChecked(true);
                svProductDetail.setVisibility(View.VISIBLE);
                svOrder.setVisibility(View.GONE);
                break;
            case R.id.activity_yicheng_device_rb_order:
                rbOrder.setChecked(true);
                svProductDetail.setVisibility(View.GONE);
                svOrder.setVisibility(View.VISIBLE);
                break;
        }
    }

}
