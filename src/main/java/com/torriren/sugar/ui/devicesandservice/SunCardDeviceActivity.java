/*
 * Runs the purchase screen for a three-month card with a fixed price, using the same detail/order
 * panel switching as the device screen. The detail panel shows the current price, the old price
 * and a discount figure computed once in onCreate. The order panel shows the account phone and a
 * service period running from today to three months later minus one day. The pay button sets the
 * shared Location.wxFlag and starts DeviceAndServiceOrderPayActivity with a quantity of 1 and no
 * form checks.
 */
package com.torriren.sugar.ui.devicesandservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.utils.AnimUtil;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @Description: 血糖高管季卡
 * @File: SunCardDeviceActivity.java 
 * @Package com.torriren.sugar.ui.devicesandservice 
 *
 */
public class SunCardDeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	
	/**产品详情父布局*/
	private ScrollView svProductDetail;
	/**订单详情父布局*/
	private ScrollView svOrder;
	/**提交订单按钮*/
	private Button btnOrder;
	/**购血糖高管季卡按钮*/
	private Button btnInput;
	/**标题*/
	private RadioGroup rgTitle;
	/**产品详情*/
	private RadioButton rbProductDetail;
	/**提交订单*/
	private RadioButton rbOrder;
	/**购买数量*/
	private int itemNum;
	/**商品价格，即现在价格*/
	private int unitPrice = 99;
	/**原有价格*/
	private int oldPrice = 99;
	/**总价*/
	private int total;
	/**购买数量*/
	private TextView tvNum;
	/**折扣率*/
	private double discount;
	/**详情中的金额*/
	private TextView tvMoney,tvOldMoney,tvDiscount;
	/**订单中的金额*/
	private TextView tvUnitPrice;
	/**支付总价*/
	private TextView tvTotalPrice;
	/** 去付款 */
	private Button btnAccount;
	/** 服务开始和结束日期*/
	private TextView tvServiceDate;
	/**用户信息存取*/
	private UserSharedData userShare;
	/**根据图片URL加载图片*/
	private FinalBitmap finalBitmap;
	/** vip会员*/
	private EditText edtVipName;
	/** vip账号*/
	private TextView tvVipAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_sun_card_device_layout);
		// No click case here changes itemNum, so the quantity stays 1 and the total stays one
		// unit, ￥99.
		itemNum = 1;
		total = unitPrice;
		// The division is done in int before it is widened to double: 99/99 = 1, × 10 = 10, so the
		// label reads "10.0折".
		discount = unitPrice/oldPrice*10;
		setViews();
	}
	
	@Override
	protected void initVariable() {
		// setViews reads the account phone from this store, so it must be set before setViews
		// runs.
		userShare = UserSharedData.getInstance(SunCardDeviceActivity.this);
		// Gets the shared bitmap loader registered under "img_small" from the application-wide
		// manager.
		finalBitmap = FinalBitmapManager
				.getFinalBitmapManager(getApplicationContext()).getFinalBitmap(
						"img_small");
	}
	
	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("血糖高管季卡");
	}

	@Override
	protected void setViews() {
		
		svProductDetail = (ScrollView)findViewById(R.id.activity_sun_card_device_sv_product_detail);
		svOrder = (ScrollView)findViewById(R.id.activity_sun_card_device_sv_order);
		btnInput = (Button)findViewById(R.id.activity_sun_card_device_btn_input);
		rgTitle = (RadioGroup)findViewById(R.id.activity_sun_card_device_rg_title);
		rbProductDetail = (RadioButton)findViewById(R.id.activity_sun_card_device_rb_product_detail);
		rbOrder = (RadioButton)findViewById(R.id.activity_sun_card_device_rb_order);
		tvTotalPrice = (TextView)findViewById(R.id.buy_sun_card_totalprice);
		edtVipName = (EditText)findViewById(R.id.buy_sun_card_name);
		tvVipAccount = (TextView)findViewById(R.id.buy_sun_card_tv_account);
		tvServiceDate = (TextView)findViewById(R.id.buy_sun_card_service_date);
		btnAccount = (Button)findViewById(R.id.buy_sun_card_btn_account);
		
		tvMoney = (TextView)findViewById(R.id.device_and_service_tv_jidu_card_price);
		tvOldMoney = (TextView)findViewById(R.id.device_and_service_tv_jidu_old);
		tvDiscount = (TextView)findViewById(R.id.device_and_service_tv_jidu_discount);
		tvUnitPrice = (TextView)findViewById(R.id.activity_sun_card_tv_unitprice);
		
		tvMoney.setText("￥" + unitPrice);
		tvOldMoney.setText("￥" + oldPrice);
		tvDiscount.setText(discount + "折");
		tvTotalPrice.setText("￥" + total);
		tvUnitPrice.setText("￥" + unitPrice + "元");
		
		svProductDetail.setVisibility(View.VISIBLE);
		svOrder.setVisibility(View.GONE);
		// The leading "" turns the stored phone into text, and a null phone would show as "null".
		tvVipAccount.setText("" + userShare.getPhone());
		Date dt = new Date();
		Calendar rightNow = Calendar.getInstance();
		// Adding three months and then subtracting one day sets the end date. A start on the 15th
		// ends on the 14th three months later. Calendar clamps the month-end case, so a start on
		// the 31st whose target month has 30 days ends on the 29th.
		rightNow.add(Calendar.MONTH,3);
		rightNow.add(Calendar.DAY_OF_MONTH, -1);//减去一日，限定时间3个月
		int year1 = rightNow.get(Calendar.YEAR);
		int month1 = rightNow.get(Calendar.MONTH) + 1;// 月是从0开始算的
		int day1 = rightNow.get(Calendar.DAY_OF_MONTH);
		// The start date is zero-padded by yyyy/MM/dd, but the end date is built from raw ints, so
		// a single-digit month or day is not padded.
		tvServiceDate.setText(DateFormat.format("yyyy/MM/dd", dt) + "至" + year1 + "/" + month1 + "/" +  day1);
		btnAccount.setOnClickListener(this);
		rgTitle.setOnCheckedChangeListener(this);
		btnInput.setOnClickListener(this);
		if(userShare.getFlag()){
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(SunCardDeviceActivity.this);
			break;
		case R.id.activity_sun_card_device_btn_input:  //我要购买
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			break;
		case R.id.buy_sun_card_btn_account:
			   // The static flag is set to 2 before the pay screen starts, so it is already in
			   // place when that activity runs.
			   Location.wxFlag = 2;
			   Intent intent = new Intent(SunCardDeviceActivity.this, DeviceAndServiceOrderPayActivity.class);
			   // No fields are checked here: the name may be empty, the address is always empty,
			   // and no mobile extra is sent. Request code 10002 is used.
			   intent.putExtra("amount", itemNum);
			   intent.putExtra("userName", ""+edtVipName.getText().toString().trim());
			   intent.putExtra("address", "");
			   intent.putExtra("pid", "10008");
				intent.putExtra("productName", "血糖高管季卡");
			   intent.putExtra("from", "SAFE_CARD");
			   intent.putExtra("totalPrice", ""+total);
			   startActivityForResult(intent, 10002);
			break;
			
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// As on the device screen, the switch is on resultCode: 10001 shows the detail panel,
		// 10002 shows the order form, and any other code leaves the panels unchanged.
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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Keeps the visible panel in step with the selected radio button, so the tab and the buy
		// button lead to the same state.
		switch (checkedId) {
		case R.id.activity_sun_card_device_rb_product_detail:
			rbProductDetail.setChecked(true);
			svProductDetail.setVisibility(View.VISIBLE);
			svOrder.setVisibility(View.GONE);
			break;
		case R.id.activity_sun_card_device_rb_order:
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
