/*
 * Runs the purchase screen for one device, switching between a product-detail panel and an
 * order-form panel through a two-button radio group, the buy button, and result codes coming back
 * from the payment screen. The order form keeps a quantity and a total equal to the unit price
 * times the quantity. The province and city come from a wheel popup and are stored in fields that
 * the pay button checks later. The pay button checks the form fields in order, then starts
 * DeviceAndServiceOrderPayActivity with the order as intent extras. setViews reads userShare, so
 * initVariable must have run before it.
 */
package com.torriren.sugar.ui.devicesandservice;

import android.content.Intent;
import android.os.Bundle;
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
 * 
 * @Description: 云端血糖仪购买
 * @File: SugarDeviceActivity.java 
 * @Package com.torriren.sugar.ui.devicesandservice 
 *
 */
public class SugarDeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	
	/**产品详情父布局*/
	private ScrollView svProductDetail;
	/**订单详情父布局*/
	private ScrollView svOrder;
	/**提交订单按钮*/
	private Button btnOrder;
	/**购买云端血糖仪按钮*/
	private Button btnInput;
	/**标题*/
	private RadioGroup rgTitle;
	/**云端血糖仪详情*/
	private RadioButton rbProductDetail;
	/**提交订单*/
	private RadioButton rbOrder;
	/**购买数量*/
	private int itemNum;
	/**商品价格，单价*/
	private int unitPrice = 399;
	/**总价*/
	private int total;
	/**购买数量*/
	private TextView tvNum;
	/**减按钮*/
	private TextView tvMinusNum;
	/**加按钮*/
	private TextView tvAddNum;
	/**收货人姓名*/
	private EditText edtName;
	/**电话*/
	private EditText edtPhone;
	/**收货地址*/
	private TextView tvAddress;
	/**详细地址*/
	private EditText edtDetailAddress;
	/**支付总价*/
	private TextView tvSum;
	/**去付款*/
	private Button btnAccount;
	/**城市地址弹窗*/
	private WheelViewCityPopWindow addressPopWindow;
	/**省/自治区*/
	private String proAddress;
	/**返回给页面的区域地址*/
	private String address;
	/**返回给页面市/县/州*/
	private String cityAddress;
	/**用户信息存取*/
	private UserSharedData userShare;
	/**商品名称*/
	private TextView tvProductName;
	/**用户编号*/
	private String number;
	/**用户电话*/
	private String phone;
	private String name;
	/**商品名称*/
	private String productName;
	/**云端血糖仪图片*/
	private ImageView ivTel;
	/**可采用的支付方式*/
	private List<String> list;
	/**存放返回的信息*/
	private String msg;
	private TextView tvNumber,tvMoney,tvOk,tvCancel ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_sugar_device_layout);
		// The quantity and total are seeded before setViews, because setViews prints the total
		// straight away; the first sum shown is one unit, ￥399.
		itemNum = 1;
		total = unitPrice;
		setViews();
	}
	
	@Override
	protected void initVariable() {
		// setViews pre-fills the phone field from this store, so it must be set before setViews
		// runs.
		userShare = UserSharedData.getInstance(SugarDeviceActivity.this);
	}
	
	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("云端血糖仪");
	}

	@Override
	protected void setViews() {
		
		svProductDetail = (ScrollView)findViewById(R.id.activity_sugar_device_sv_product_detail);
		svOrder = (ScrollView)findViewById(R.id.activity_sugar_device_sv_order);
		btnInput = (Button)findViewById(R.id.activity_sugar_device_btn_input);
		
		rgTitle = (RadioGroup)findViewById(R.id.activity_sugar_device_rg_title);
		rbProductDetail = (RadioButton)findViewById(R.id.activity_sugar_device_rb_product_detail);
		rbOrder = (RadioButton)findViewById(R.id.activity_sugar_device_rb_order);
		
		tvMinusNum = (TextView)findViewById(R.id.buy_sugar_tv_minus);
		tvAddNum = (TextView)findViewById(R.id.buy_sugar_tv_add);
		edtName = (EditText)findViewById(R.id.buy_sugar_buyer);
		edtPhone = (EditText)findViewById(R.id.buy_sugar_mobile);
		tvAddress = (TextView)findViewById(R.id.buy_sugar_tv_address);
		edtDetailAddress = (EditText)findViewById(R.id.buy_sugar_detail_address);
		tvSum = (TextView)findViewById(R.id.buy_sugar_totalprice);
		btnAccount = (Button)findViewById(R.id.buy_sugar_btn_account);
		tvNum = (TextView)findViewById(R.id.buy_sugar_tv_num);

		tvSum.setText("￥" + total);
		edtPhone.setText(userShare.getPhone());
		
		tvMinusNum.setOnClickListener(this);
		tvAddNum.setOnClickListener(this);
		tvAddress.setOnClickListener(this);
		btnAccount.setOnClickListener(this);
		// The two panels are always shown one at a time; every branch below that shows one of them
		// hides the other.
		svProductDetail.setVisibility(View.VISIBLE);
		svOrder.setVisibility(View.GONE);
		rgTitle.setOnCheckedChangeListener(this);
		btnInput.setOnClickListener(this);
		// The result of getFlag has no effect here, because the branch is empty.
		if(userShare.getFlag()){
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		// The click cases share itemNum, total, proAddress and cityAddress, and each case keeps
		// the quantity display and the sum display in step.
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(SugarDeviceActivity.this);
			break;
		case R.id.activity_sugar_device_btn_input:  //我要购买
			// Checking rbOrder also fires onCheckedChanged, which applies the same visibility, so
			// both paths end in the same state.
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			break;
		case R.id.buy_sugar_tv_minus:  //减号
			// The quantity never drops below 1, so pressing minus at 1 keeps it at 1. For example,
			// going from 3 to 2 gives a total of 399 × 2 = 798.
			if(itemNum > 1){
				itemNum --;
			}else{
				itemNum = 1;
			}
			tvNum.setText("" + itemNum);
			total = unitPrice * itemNum;
			tvSum.setText("￥" + total);
			break;
		case R.id.buy_sugar_tv_add:  //加号
			// Plus has no upper bound, and the total is recomputed as unitPrice × itemNum in int;
			// 4 items give ￥1596.
			itemNum ++;
			tvNum.setText("" + itemNum);
			total = unitPrice * itemNum;
			tvSum.setText("￥" + total);
			break;
		case R.id.buy_sugar_tv_address:  //设置收货区域地址
			// The keyboard is hidden first so it does not cover the wheel popup.
			KeyBoard.demissKeyBoard(getApplicationContext(), edtDetailAddress);
			showAddressPopWindow();
			break;
		case R.id.buy_sugar_btn_account:   //去付款
		    String mobile = edtPhone.getText().toString().trim();
			String userName = edtName.getText().toString().trim();
			String detailAddress = edtDetailAddress.getText().toString().trim();
			// The fields are checked in screen order, and the first failure shows a toast and
			// breaks out, so the pay screen only opens when every check passes.
			if(userName == null || "".equals(userName)){
				showToast("亲收货人不能为空");
				break;
			}
			if(mobile == null || "".equals(mobile)){
				showToast("亲手机号码不能为空");
				break;
			}
			// proAddress and cityAddress stay null until the popup's confirm listener sets them. A
			// wheel left on the "请选择" entry also counts as not chosen.
			if(proAddress == null || "请选择".equals(proAddress)){
				showToast("亲，请重新选择省");
				break;
			}
			if(cityAddress == null || "请选择".equals(cityAddress)){
				showToast("亲，请重新选择市/县/州");
				break;
			}
			if(detailAddress == null || "".equals(detailAddress)){
				showToast("亲详细地址不能为空");
				break;
			}
			// The address extra joins province, city and detail address with no separator. amount
			// is passed as an int and totalPrice as a string. Request code 10002 is used.
			Intent intent = new Intent(SugarDeviceActivity.this, DeviceAndServiceOrderPayActivity.class);
			intent.putExtra("mobile", edtPhone.getText().toString().trim());
			intent.putExtra("amount", itemNum);
			intent.putExtra("userName", edtName.getText().toString().trim());
			intent.putExtra("address", proAddress + cityAddress + edtDetailAddress.getText().toString().trim());
			intent.putExtra("pid", "10005");
			intent.putExtra("productName", "BSKCARE·云端血糖仪");
			intent.putExtra("totalPrice", "" + total);
			intent.putExtra("from", "DEVICE");
			startActivityForResult(intent, 10002);
			break;

		default:
			break;
		}
	}
    /**
     * This listener is handed to each new popup. On confirm it copies the texts selected on the
     * province and city wheels into the fields the pay check reads, closes the popup, and shows
     * both separated by two spaces.
     */
    private View.OnClickListener  itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				proAddress = addressPopWindow.wv_province.getSelectedText();
				cityAddress = addressPopWindow.wv_city.getSelectedText();
				addressPopWindow.dismiss();
				tvAddress.setText(proAddress + "  " + cityAddress);
		}
	};
	private void showAddressPopWindow() {
		// A new popup is built on every tap and replaces the reference, so itemsOnClick always
		// reads the wheels of the popup currently shown.
		addressPopWindow = new WheelViewCityPopWindow(this, itemsOnClick);
		addressPopWindow.showAtLocation(SugarDeviceActivity.this.getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: 10001 returns to the detail panel, 10002
		// to the order form, and any other code leaves the screen as it is.
		switch (resultCode) {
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
		default:
			break;
		}
	}
	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		// Only request code 0 is handled: it closes the loading indicator, reports success and
		// finishes the activity.
		switch (reqeustCode) {
			case 0:
				//下单
				dismissLoading();
				showToast("订单提交成功！");
				finish();
				break;
		default:break;
	}
}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The panels follow whichever radio button the user selects, so tapping a title tab and
		// pressing the buy button lead to the same layout.
		switch (checkedId) {
		case R.id.activity_sugar_device_rb_product_detail:
			rbProductDetail.setChecked(true);
			svProductDetail.setVisibility(View.VISIBLE);
			svOrder.setVisibility(View.GONE);
			break;
		case R.id.activity_sugar_device_rb_order:
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	
	
}
