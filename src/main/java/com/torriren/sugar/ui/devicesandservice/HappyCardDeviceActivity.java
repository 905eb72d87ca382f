/*
 * Shows a monthly-card product page with two tabs, product detail and order, switched by a radio
 * group or by the buy button. Prices come from field values and are displayed at once. The first
 * time the order tab is selected, a GET for this product's price is sent, and handleJson replaces
 * the unit and total price with the returned "price". The pay button sets Location.wxFlag and
 * opens DeviceAndServiceOrderPayActivity with quantity, name, product id and total. The result
 * code that page returns decides which tab is shown again.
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
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HappyCardDeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup rgTitle;
	private RadioButton rbProductDetail,rbOrder;
	private ScrollView svProductDetail,svOrder;
	private TextView tvTotalPrice,tvVipAccount;
	private EditText edtVipName;
	private Button btnAccount,btnInput,btnOrder;
	/**
	 * Initial prices, shown until the server reply arrives: unitPrice and total are both 1,
	 * oldPrice is the crossed-out price, and discount is printed as is, e.g. "0.3折".
	 */
	private int unitPrice = 1;
	private int oldPrice = 39;
	private int total = 1;
	private double discount = 0.3;
	private UserSharedData userShare;
	/**
	 * Quantity sent to the pay page; it is set to 1 in onCreate and nothing in this class changes
	 * it.
	 */
	private int itemNum;
	/**
	 * Becomes true once a price reply parses, so later switches to the order tab skip the request.
	 */
	private boolean isRequestPrice = false;
	private TextView tvNum,tvMoney,tvOldMoney,tvDiscount, tvServiceDate,tvUnitPrice;
	private FinalBitmap finalBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_happy_card_device_layout);
		itemNum = 1;
		setViews();
	}
	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(this);
		finalBitmap = FinalBitmapManager.getFinalBitmapManager(
				getApplicationContext()).getFinalBitmap("img_small");
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("血糖高管月卡 ");
	}

	@Override
	protected void setViews() {
		svProductDetail = (ScrollView) findViewById(R.id.activity_happy_card_device_sv_product_detail);
		svOrder = (ScrollView) findViewById(R.id.activity_happy_card_device_sv_order);
		rgTitle = (RadioGroup) findViewById(R.id.activity_happy_card_device_rg_title);
		rbProductDetail = (RadioButton) findViewById(R.id.activity_happy_card_device_rb_product_detail);
		rbOrder = (RadioButton) findViewById(R.id.activity_happy_card_device_rb_order);
		tvTotalPrice = (TextView) findViewById(R.id.buy_happy_card_totalprice);
		edtVipName = (EditText) findViewById(R.id.buy_happy_card_name);
		tvVipAccount = (TextView) findViewById(R.id.buy_happy_card_tv_account);
		tvServiceDate = (TextView) findViewById(R.id.buy_happy_card_service_date);
		btnAccount = (Button) findViewById(R.id.buy_happy_card_btn_account);
		btnInput = (Button) findViewById(R.id.activity_happy_card_device_btn_input);
		//月卡
		tvMoney = (TextView) findViewById(R.id.device_and_service_tv_month_card_price);
		tvOldMoney = (TextView) findViewById(R.id.device_and_service_tv_month_old);
		tvDiscount = (TextView) findViewById(R.id.device_and_service_tv_month_discount);
		//单价
		tvUnitPrice = (TextView) findViewById(R.id.activity_happy_card_tv_unitprice);

		//月卡
		tvMoney.setText("￥"+unitPrice);
		tvOldMoney.setText("￥"+oldPrice);
		tvDiscount.setText(discount+"折");

		tvTotalPrice.setText("￥"+total);
		tvUnitPrice.setText("￥"+ unitPrice +"元");

		svProductDetail.setVisibility(View.VISIBLE);
		svOrder.setVisibility(View.GONE);
		// Concatenating with an empty string turns whatever getPhone returns into display text.
		tvVipAccount.setText(""+userShare.getPhone());

		// The service period runs from today to one month later minus one day. For example, if
		// today is the 15th, the period ends on the 14th of the next month.
		CharSequence  time=DateFormat.format("yyyy/MM/dd",new Date());
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);

		int year= calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1. The end date is built without zero-padding,
		// so a single-digit month appears as "3" while the start shows "03".
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		tvServiceDate.setText(time+"至"+year+"/"+month+"/"+day);

		btnAccount.setOnClickListener(this);
		rgTitle.setOnCheckedChangeListener(this);
		btnInput.setOnClickListener(this);
		if(userShare.getFlag()){ //已登录
			
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_happy_card_device_btn_input: //我要购买
			// Checking the order button also fires onCheckedChanged, which requests the price if
			// it has not loaded yet.
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			break;
		case R.id.buy_happy_card_btn_account: //支付
			// Stores 2 in a shared static field before the pay page opens.
			Location.wxFlag = 2;
			Intent intent = new Intent(HappyCardDeviceActivity.this, DeviceAndServiceOrderPayActivity.class);
			intent.putExtra("amount", itemNum);//数量
			intent.putExtra("userName", ""+edtVipName.getText().toString().trim());//收货人
			intent.putExtra("address", "");//地址
			intent.putExtra("pid", "10007");//产品id
			intent.putExtra("productName", "血糖高管月卡");//产品名称
			intent.putExtra("from", "SAFE_CARD");
			// total holds the server price once it has loaded, 0 if the reply had no usable
			// "price", and the initial 1 before any reply.
			intent.putExtra("totalPrice", ""+total);//总价
			// The request code is 10002, but onActivityResult decides by the result code instead.
			startActivityForResult(intent, 10002);
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		default:
			break;
		}
	}

	private void requestHappyCardPrice() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("clientId", userShare.getUserID()+"");
		params.put("pid", "10007");
		requestGet("http://doc.example/doctor/order!setProductPrice.action", params, 0);
		System.out.println("http://203.0.113.10:8080/ndoctor/order!setProductPrice.action?clientId="+userShare.getUserID()+"&pid=10007");
	}
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		// Every reply, of any request code, is read as a price object, and the base handleJson is
		// not called.
		dismissLoading();
		try {
			JSONObject json = new JSONObject(jsonString);
			// optInt yields 0 when "price" is absent or not a number, and that 0 then becomes both
			// the unit and total price shown.
			total = json.optInt("price");
			tvUnitPrice.setText("￥"+total+"元");
			tvTotalPrice.setText("￥"+total);
			isRequestPrice = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Decides by resultCode: 10001 returns to product detail and 10002 to the order tab. Other
		// codes, including an ordinary cancel, leave the current tab as it is.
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
		switch (checkedId) {
		case R.id.activity_happy_card_device_rb_product_detail:
			rbProductDetail.setChecked(true);
			svProductDetail.setVisibility(View.VISIBLE);
			svOrder.setVisibility(View.GONE);
			break;
		case R.id.activity_happy_card_device_rb_order:
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			// The price is fetched lazily, only on the first successful visit to the order tab.
			if(!isRequestPrice){
				requestHappyCardPrice();
			}
			break;

		default:
			break;
		}
	}
}
