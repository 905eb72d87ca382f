/*
 * Shows a two-tab screen, picked by a radio group, that switches between a device list and a list
 * of the user's purchase records. The intent extra "type" picks the starting tab: 0 for devices, 1
 * for records. Each time the records tab is selected, the screen shows a loading indicator and
 * sends a GET with the user's id under request code 0. handleJson then turns the reply into beans
 * and installs a new BuyRecordAdapter. Tapping a device row opens that device's page when the user
 * flag is set, or the login page when it is not.
 */
package com.torriren.sugar.ui.devicesandservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.deviceandservice.BuyRecordAdapter;
import com.torriren.sugar.adapter.deviceandservice.DevicesAdapter;
import com.torriren.sugar.bean.deviceandservice.BuyRecordBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDeviceAndService;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.personalcenter.LoginActivity;
import com.torriren.sugar.utils.AnimUtil;

import java.util.List;

/**
 * Serves as its own radio-group listener for tab switching and as its own item listener for the
 * device list.
 */
public class DevicesAndServiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private ListView lvDevices,lvBuyRecord;
	private DevicesAdapter devicesAdapter;
	private BuyRecordAdapter buyRecordAdapter;
	private RadioGroup rgTitle;
	private RadioButton rbDevices,rbService;
	/**
	 * Starting tab read from the intent: 0 shows devices, 1 shows purchase records, and any other
	 * value checks neither radio button.
	 */
	private int type = 0;
	private UserSharedData userShare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_devices_and_service_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		type = getIntent().getIntExtra("type", 0);
		devicesAdapter = new DevicesAdapter(getApplicationContext());
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("设备与服务");
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {
		lvDevices = (ListView) findViewById(R.id.activity_devices_and_service_lv_devices);
		lvBuyRecord = (ListView) findViewById(R.id.activity_devices_and_service_lv_buy_record);
		rgTitle = (RadioGroup) findViewById(R.id.activity_device_and_service_rg_title);
		rbDevices = (RadioButton) findViewById(R.id.activity_device_and_service_rb_devices);
		rbService = (RadioButton) findViewById(R.id.activity_device_and_service_rb_service);
		// The listener is registered before the initial setChecked below. Opening with type 1
		// therefore fires onCheckedChanged and fetches the records at once; moving this line after
		// the branch would leave that list unfilled on entry.
		rgTitle.setOnCheckedChangeListener(this);
		lvDevices.setAdapter(devicesAdapter);
		lvBuyRecord.setAdapter(buyRecordAdapter);
		// The records list starts hidden; the branch below decides which list is visible.
		lvBuyRecord.setVisibility(View.GONE);
		lvDevices.setOnItemClickListener(this);
		if (type == 0) {
			lvDevices.setVisibility(View.VISIBLE);
			lvBuyRecord.setVisibility(View.GONE);
			rbDevices.setChecked(true);
		} else if (type == 1) {
			lvDevices.setVisibility(View.GONE);
			lvBuyRecord.setVisibility(View.VISIBLE);
			rbService.setChecked(true);
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.activity_device_and_service_rb_devices:// 设备
			lvDevices.setVisibility(View.VISIBLE);
			lvBuyRecord.setVisibility(View.GONE);
			break;
		case R.id.activity_device_and_service_rb_service:// 服务
			lvDevices.setVisibility(View.GONE);
			lvBuyRecord.setVisibility(View.VISIBLE);
			// Records are fetched again on every selection of this tab, and handleJson dismisses
			// the loading indicator that is shown here.
			showLoading();
			requestBuyRecord();
			break;

		default:
			break;
		}
	}
	
	private void requestBuyRecord() {
		HttpParams params = new HttpParams();
		params.put("clientId", userShare.getUserID()+"");
		// Request code 0 routes the reply to the purchase-record case in handleJson.
		requestGet("http://doc.example/doctor/order!queryClientOrderList.action", params, 0);
	}
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {

		switch (reqeustCode) {
		case 0:
			dismissLoading();
			// An empty reply means there are no purchases. It is only logged, and whatever adapter
			// the list already had stays in place.
			if ("".equals(jsonString)) {
				System.out.println("您没有购买服务");
				break;
			}
			List<BuyRecordBean> buyRecordList = LogicDeviceAndService.parseBuyRecord(jsonString);
			// A new adapter is built for each reply instead of updating the previous one.
			buyRecordAdapter = new BuyRecordAdapter(DevicesAndServiceActivity.this, buyRecordList);
			lvBuyRecord.setAdapter(buyRecordAdapter);
			break;
		default:
			break;
		}
		// The base handler runs for every request code, after the local handling.
		super.handleJson(reqeustCode, jsonString);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		// When the user flag is not set, every tapped row leads to the login page regardless of
		// position.
		if(userShare.getFlag()){
			switch (parent.getId()) {
			case R.id.activity_devices_and_service_lv_devices:
				// Row positions map by index to fixed device pages; for example, position 3 opens
				// BraceletDeviceActivity and position 7 opens YichengDeviceActivity.
				switch (position) {
				case 0:
					intent = new Intent(DevicesAndServiceActivity.this, SafeCardDeviceActivity.class);
					break;
				case 1:
					intent = new Intent(DevicesAndServiceActivity.this, SunCardDeviceActivity.class);
					break;
				case 2: //血糖高管月卡
					intent = new Intent(DevicesAndServiceActivity.this, HappyCardDeviceActivity.class);
					break;
				case 3: //手环
					intent = new Intent(DevicesAndServiceActivity.this, BraceletDeviceActivity.class);
					break;
				case 4: //健e行
					intent = new Intent(DevicesAndServiceActivity.this, OneMachineDeviceActivity.class);
					break;
				case 5: //三诺
					intent = new Intent(DevicesAndServiceActivity.this, SannuoDeviceActivity.class);
					break;
				case 6:
					intent = new Intent(DevicesAndServiceActivity.this, SugarDeviceActivity.class);
					break;
				case 7:
					intent = new Intent(DevicesAndServiceActivity.this, YichengDeviceActivity.class);
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		}else{
			intent = new Intent(DevicesAndServiceActivity.this, LoginActivity.class);
		}
		startActivity(intent);
		// The left-push animation here pairs with the right-push used when the back icon closes a
		// page.
		AnimUtil.pushLeftInAndOut(this);
	}
	
}
