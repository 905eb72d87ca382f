/*
 * Shows a device product page with product detail and order tabs; the order tab collects quantity,
 * recipient, phone and a province/city address before payment. The minus and plus controls change
 * itemNum and recompute total as unitPrice times itemNum. The address control hides the keyboard
 * and opens a WheelViewCityPopWindow, whose confirm listener stores the chosen province and city.
 * The pay button checks the fields in a fixed order and, when all pass, opens
 * DeviceAndServiceOrderPayActivity with the order details. The result code from that page picks
 * which tab is shown afterwards.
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

public class OneMachineDeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup rgTitle;
	private RadioButton rbProductDetail,rbOrder;
	private ScrollView svProductDetail,svOrder;
	private TextView tvProductName,tvMoney,tvSum;
	private Button btnAccount,btnInput,btnOrder;
	/**
	 * Price of one unit. Every quantity change recomputes total as unitPrice × itemNum, so three
	 * units give 8940.
	 */
	private int unitPrice = 2980;
	private int total;
	private EditText edtName,edtPhone,edtDetailAddress;
	
	private UserSharedData userShare;
	private TextView tvNum,tvAddress,tvNumber;
	private TextView ivAddNum,ivMinusNum,tvOk,tvCancel;
	private String productName;
	private String phone; //手机号
	private String name; //姓名
	private String address; //详细地址
	/**
	 * Both are null until the address picker is confirmed, and they hold the texts selected on its
	 * two wheels.
	 */
	private String proAddress,cityAddress; //省/市
	private int itemNum;
	private WheelViewCityPopWindow addressPopWindow;
	private List<String> list;
	private String number;
	private ImageView ivTel;
	private String msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_one_machine_device_layout);
		itemNum = 1;
		// total starts at one unit's price so that it matches itemNum of 1 when setViews first
		// displays it.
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
		titleText.setText("健e行");
	}

	@Override
	protected void setViews() {
		svProductDetail = (ScrollView) findViewById(R.id.activity_one_machine_device_sv_product_detail);
		svOrder = (ScrollView) findViewById(R.id.activity_one_machine_device_sv_order);
		btnInput = (Button) findViewById(R.id.activity_one_machine_device_btn_input);//立即购买
		rgTitle = (RadioGroup) findViewById(R.id.activity_one_machine_device_rg_title);
		rbProductDetail = (RadioButton) findViewById(R.id.activity_one_machine_device_rb_product_detail);
		rbOrder = (RadioButton) findViewById(R.id.activity_one_machine_device_rb_order);
		ivMinusNum = (TextView) findViewById(R.id.buy_one_machine_tv_minus); //减
		ivAddNum = (TextView) findViewById(R.id.buy_one_machine_tv_add);//加
		edtName = (EditText) findViewById(R.id.buy_one_machine_buyer);//收货人
		edtPhone = (EditText) findViewById(R.id.buy_one_machine_mobile);//手机号
		tvAddress = (TextView) findViewById(R.id.buy_one_machine_tv_address);//地址
		edtDetailAddress = (EditText) findViewById(R.id.buy_one_machine_detail_address);//详细地址
		tvSum = (TextView) findViewById(R.id.buy_one_machine_totalprice);//合计价格
		btnAccount = (Button) findViewById(R.id.buy_one_machine_btn_account);//支付
		tvNum = (TextView) findViewById(R.id.buy_one_machine_tv_num);
		
		tvSum.setText("￥"+total);
		edtPhone.setText(userShare.getPhone());

		ivMinusNum.setOnClickListener(this);
		ivAddNum.setOnClickListener(this);
		tvAddress.setOnClickListener(this);
		btnAccount.setOnClickListener(this);
		svProductDetail.setVisibility(View.VISIBLE);
		svOrder.setVisibility(View.GONE);
		rgTitle.setOnCheckedChangeListener(this);
		btnInput.setOnClickListener(this);
		if(userShare.getFlag()){ //已登录
			edtPhone.setText(userShare.getPhone()); //手机号码
		}
	}
	
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_one_machine_device_btn_input: //我要购买
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			break;
		case R.id.buy_one_machine_tv_minus:
			// The quantity never drops below 1: pressing minus at 1 keeps 1, and total stays 2980.
			if(itemNum>1){
				itemNum--;
			}else{
				itemNum=1;
			}
			tvNum.setText(""+itemNum);
			total = unitPrice*itemNum;
			tvSum.setText("￥"+total);
			break;
		case R.id.buy_one_machine_tv_add:
			// There is no upper limit; each press adds one unit's price to total.
			itemNum++;
			tvNum.setText(""+itemNum);
			total = unitPrice*itemNum;
			tvSum.setText("￥"+total);
			break;
		case R.id.buy_one_machine_tv_address: //所在地址
			// Hides the soft keyboard attached to the detail-address field before the picker
			// appears.
			KeyBoard.demissKeyBoard(this.getApplicationContext(), edtDetailAddress);
			showAddressPopWindow();
			break;
		case R.id.buy_one_machine_btn_account: //支付
			String mobile = edtPhone.getText().toString().trim();
			String userName = edtName.getText().toString().trim();
			String detailAddress = edtDetailAddress.getText().toString().trim();
			// Checks run in this order: recipient, phone, province, city, detail address. The
			// first one that fails shows its toast and leaves without opening the pay page.
			if(userName==null || "".equals(userName)){
				showToast("亲收货人不能为空");
				break;
			}
			if(mobile==null || "".equals(mobile)){
				showToast("亲手机号码不能为空");
				break;
			}
			// The picker's "请选择" entry counts as no choice, the same as a null value from a picker
			// that was never confirmed.
			if(proAddress==null || "请选择".equals(proAddress)){
				showToast("亲，请重新选择省");
				break;
			}
			if(cityAddress==null || "请选择".equals(cityAddress)){
				showToast("亲，请重新选择市/县/州");
				break;
			}
			if(detailAddress==null || "".equals(detailAddress)){
				showToast("亲详细地址不能为空");
				break;
			}
			Intent intent = new Intent(OneMachineDeviceActivity.this, DeviceAndServiceOrderPayActivity.class);
			intent.putExtra("mobile", edtPhone.getText().toString().trim());//手机
			intent.putExtra("amount", itemNum);//数量
			intent.putExtra("userName", edtName.getText().toString().trim());//收货人
			// Province, city and detail are joined with no separator, unlike the two spaces shown
			// in tvAddress.
			intent.putExtra("address", proAddress+cityAddress+edtDetailAddress.getText().toString().trim());//地址
			intent.putExtra("pid", "10003");//产品id
			intent.putExtra("productName", "健e行");//产品名称
			intent.putExtra("totalPrice", ""+total); //总价
			intent.putExtra("from", "DEVICE");
			// The request code is 10002, but onActivityResult decides by the result code.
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
	/**
	 * Confirm listener for the picker: it reads the selected province and city from the picker's
	 * wheels, closes the window and shows the choice. It depends on addressPopWindow, which
	 * showAddressPopWindow assigns before the window is displayed.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			proAddress = addressPopWindow.wv_province.getSelectedText();
			cityAddress = addressPopWindow.wv_city.getSelectedText();
			addressPopWindow.dismiss(); //销毁弹出框
			tvAddress.setText(proAddress + "  " + cityAddress);
		}
	};
private void showAddressPopWindow(){
// Each open creates a new picker window, and the field then refers to that new window.
addressPopWindow = new WheelViewCityPopWindow(OneMachineDeviceActivity.this, itemsOnClick);
//显示窗口
addressPopWindow.showAtLocation(OneMachineDeviceActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Same result handling as the monthly-card page: 10001 returns to product detail, 10002 to
		// the order tab, and any other code changes nothing.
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
		// The base handler runs first. Request code 0 is then treated as a submitted order:
		// loading is dismissed, a success toast is shown and the page closes.
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			dismissLoading();
			showToast("订单提交成功！");
			finish();
			break;
		default:
			break;
		}

	}
	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only toggles which scroll view is visible; unlike the monthly-card page, selecting the
		// order tab fetches no price.
		switch (checkedId) {
		case R.id.activity_one_machine_device_rb_product_detail:
			rbProductDetail.setChecked(true);
			svProductDetail.setVisibility(View.VISIBLE);
			svOrder.setVisibility(View.GONE);
			break;
		case R.id.activity_one_machine_device_rb_order:
			rbOrder.setChecked(true);
			svProductDetail.setVisibility(View.GONE);
			svOrder.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
}
