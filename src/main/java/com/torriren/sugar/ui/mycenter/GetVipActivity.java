/*
 * Activates a VIP product card. The user enters an account and one combined card string, which is
 * checked on the device and then sent for activation. The string is split into a card number and a
 * password; on success the screen closes and broadcasts "refresh_sugar_home" so that a listener
 * can refresh.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;

/**
 * @Description: VIP服务页面
 * 
 */

public class GetVipActivity extends BaseActivity {

	private Button btnOk;
	private EditText edtUser, edtPwd;
	private UserSharedData User;
	private String user,pwd;
	private LinearLayout llRegister,llBuyService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_get_vip_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		User = UserSharedData.getInstance(getApplicationContext());
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("激活VIP");
	}

	@Override
	protected void setViews() {
		btnOk = (Button) findViewById(R.id.activity_get_vip_btn_ok);
		edtUser = (EditText) findViewById(R.id.activity_get_vip_edt_user);
		edtPwd = (EditText) findViewById(R.id.activity_get_vip_edt_pwd);
		llRegister = (LinearLayout) findViewById(R.id.activity_get_vip_ll_register);
		llBuyService = (LinearLayout) findViewById(R.id.activity_get_vip_ll_buy_service);
		
		btnOk.setOnClickListener(this);
		llRegister.setOnClickListener(this);
		llBuyService.setOnClickListener(this);
		// Fills in the account with the stored phone number only when the stored flag is set.
		if (User.getFlag()) {
			edtUser.setText(User.getPhone());
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_get_vip_btn_ok:
			user = edtUser.getText().toString();
			pwd = edtPwd.getText().toString();
			if (TextUtils.isEmpty(user)) {
				showToast("账户名不能为空");
			} else if (TextUtils.isEmpty(pwd)) {
				showToast("产品卡密码不能为空");
			} else if (pwd.length()<18) {
				showToast("密码不正确");
			} else {
				sendRequest();
			}
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		default:
			break;
		}
	}

	private void sendRequest() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("mobile", user);
		params.put("cid", "" + User.getUserID());
		// 卡密最后6位为密码，之前为卡号
		params.put("code", pwd.substring(0,pwd.length()-6));
		params.put("pwd", pwd.substring(pwd.length()-6,pwd.length()));
		params.put("m_area", "" + Constants.m_area);

		requestGet("http://facade.sugar.example/oaa_activateCode.do", params, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			dismissLoading();
			// The broadcast and toast still run after finish, because finish only schedules the
			// activity to close.
			finish();
			sendBroadcast(new Intent("refresh_sugar_home"));
			AnimUtil.pushLeftInAndOut(this);
			showToast("产品卡激活成功");
			break;

		default:
			break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Error code 2 selects the "connect to the network" message; every other code gets a
		// general connection error.
		if (errorCode == 2) {
			showToast("请连接网络！");
		} else {
			showToast("网络连接错误！");
		}
	}

}
