/*
 * Password-reset screen: the user enters a phone number, requests a code, types the code and a new
 * password twice, and submits. The get-code tap checks the phone, sends a signed code request
 * handled by GetCodeCallback and resets countdown to 300. The OK tap runs checkInput(true), whose
 * ordered checks end in the reset request. checkInput(false) only recolors the OK button.
 */
package com.torriren.sugar.view.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.helper.Sha1Utils;
import com.torriren.sugar.model.ApiClient;

import java.util.Calendar;

public class LookBackPwdActivity extends BaseActivity  {

	/**
	 * checkInput treats zero or less as an expired code; each accepted get-code tap sets it back
	 * to 300.
	 */
	int countdown = 300;
	private EditText phoneEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private EditText codeEdit;
	Button getCodeButton;
	private Button okButton;
	/**
	 * Package-private, so other classes in this package can set them; checkInput(true) compares
	 * the code field with sentCode and the phone field with verifiedMobile.
	 */
	String verifiedMobile;
	String sentCode;
	ImageView phoneIcon;
	ImageView pwdIcon;
	ImageView rePwdIcon;
	ImageView codeIcon;

	Handler handler ;
	GetCodeBean codeBean ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_lookback_pwd_layout );

		// Called right after the layout is set, because it looks up the views that the click
		// handling and checkInput read.
		this.initListeners();
	}

	@Override
	protected void retryLoad() {
		
	}

	@Override
	protected void initViews() {
		handler = new LookBackCountdownHandler(this);

	}

	@Override
	protected void initData() {
		setTitleBarStyle(R.color.common_bg, R.color.black);
	}

	@Override
	protected void initListeners() {
		phoneEdit = (EditText) findViewById(R.id.activity_lookback_pwd_edt_user);
		codeEdit = (EditText) findViewById(R.id.activity_lookback_pwd_edt_code);
		newPwdEdit = (EditText) findViewById(R.id.activity_lookback_pwd_edt_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.activity_lookback_pwd_edt_confirm_new_pwd);
		getCodeButton = (Button) findViewById(R.id.activity_lookback_pwd_btn_get);
		okButton = (Button) findViewById(R.id.activity_lookback_pwd_btn_ok);
		phoneIcon = (ImageView) findViewById(R.id.activity_lookback_pwd_iv_phone);
		pwdIcon= (ImageView) findViewById(R.id.activity_lookback_pwd_iv_pwd);
		rePwdIcon = (ImageView) findViewById(R.id.activity_lookback_pwd_iv_rpwd);
		codeIcon = (ImageView) findViewById(R.id.activity_lookback_pwd_tv_code);
		getCodeButton.setText("获取验证码");
		// Empty until a code reply replaces it, so the code comparison in checkInput(true) fails
		// until then; an empty code field is rejected before that comparison is reached.
		sentCode = "";
		phoneEdit.setInputType( InputType.TYPE_CLASS_PHONE);
		codeEdit.setInputType( InputType.TYPE_CLASS_PHONE);
		
		getCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new LookBackPhoneTextWatcher(this));
		codeEdit.addTextChangedListener(new LookBackCodeTextWatcher(this));
		confirmPwdEdit.addTextChangedListener(new LookBackPasswordTextWatcher(this));
		newPwdEdit.addTextChangedListener(new LookBackConfirmPasswordTextWatcher(this));
	}

	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
		case R.id.activity_lookback_pwd_btn_get:
			// Empty and invalid numbers only show a toast; an accepted number sends the request
			// and restarts the 300 count at once, before any reply arrives.
			if(!TextUtils.isEmpty(phoneEdit.getText().toString())){
				if(PhoneUtils.isValidPhone(phoneEdit.getText().toString())){
					requestPermissions();
					countdown = 300;
				} else{
					showToast("手机号码填写错误");
				}
			}else{
				showToast("手机号不能为空！");
			}
			break;
		case R.id.activity_lookback_pwd_btn_ok:
			checkInput(true);
			break;
		}
	}

	// ------------------------------------------------------
	private void requestPermissions() {
		// The request carries this timestamp and an Md5Utils.md5 digest over the trimmed phone, a
		// fixed string and the time after DateUtils2.formatTimeString.
		String time = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyyMMddHHmmss");
		ApiClient.getInstance().getRetrievePwdCode(activity,
				phoneEdit.getText().toString(), "" + AppConfig.defaultPageSize, time,
				Md5Utils.md5(phoneEdit.getText().toString().trim() + "SIGN_SALT"
						+ DateUtils2.formatTimeString(time, "yyyyMMddHHmmss")),
				new GetCodeCallback(this));
	}

	final void checkInput(boolean showErrorMsg) {
		// With showErrorMsg false, only the OK button's background changes: it turns gray, then
		// green when all four fields are non-empty, with no other validation.
		if(!showErrorMsg){ 
			findViewById(R.id.activity_lookback_pwd_btn_ok).setBackgroundResource(R.drawable.bg_shape_btn_gray);
			if(!TextUtils.isEmpty(phoneEdit.getText().toString())&&!TextUtils.isEmpty(codeEdit.getText().toString())&&
					!TextUtils.isEmpty(newPwdEdit.getText().toString())&&!TextUtils.isEmpty(confirmPwdEdit.getText().toString())){
				this.findViewById(R.id.activity_lookback_pwd_btn_ok).setBackgroundResource(R.drawable.bg_green_selector);
			}
			return;
		}
		//手机号是否为空
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			showToast(getString(R.string.tip_mobile_null));
		} else if (!PhoneUtils.isValidPhone(phoneEdit.getText().toString())){
			showToast(getString(R.string.tip_mobile_error));
		} else if (TextUtils.isEmpty(codeEdit.getText().toString())) {//验证码是否为空
			showToast(getString(R.string.tip_code_null));
		} else if (!sentCode.equals(codeEdit.getText().toString())) {//后台给发送的验证码
			showToast(getString(R.string.tip_code_error));
		} else if (countdown <= 0) {//验证码是否过期
			showToast(getString(R.string.tip_code_guoqi));
		} else if (!verifiedMobile.equals(phoneEdit.getText().toString())) {//手机号修改过？
			showToast(getString(R.string.tip_mobile_code_null));
		} else if (TextUtils.isEmpty(newPwdEdit.getText().toString())) {//新密码是否为空
			showToast(getString(R.string.settings_modify_pwd_tip_null_newpwd));
		} else if (TextUtils.isEmpty(confirmPwdEdit.getText().toString())) {//确认新密码是否为空
			showToast(getString(R.string.settings_modify_pwd_tip_null_confirmpwd));
		} else if(!confirmPwdEdit.getText().toString().equals(newPwdEdit.getText().toString())){
			showToast(getString(R.string.tip_repwd_same_null));
		}else {
			// The keyboard is hidden and the reset request sent only when every check passes.
			PermissionUtils.hideKeyboard(this, getWindow().getDecorView().getWindowToken());
			initTitleBar();
		}
	}
	private void initTitleBar() {
        // Sends the phone text, the new password through Sha1Utils.sha1Hex,
        // AppConfig.defaultPageSize as a string, and a ResetPasswordCallback over this activity.
        ApiClient.getInstance().findPassword(activity, phoneEdit.getText().toString(), Sha1Utils.sha1Hex(newPwdEdit.getText().toString()),
		"" + AppConfig.defaultPageSize,new ResetPasswordCallback(this));
	}
}
