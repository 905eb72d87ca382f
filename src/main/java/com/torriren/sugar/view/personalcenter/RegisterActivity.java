/*
 * Registration screen that collects a phone, a password and its confirmation, an SMS code and an
 * optional invite code, then submits the registration. Watchers call checkInput(false) on each
 * edit to recolor the register button. The register tap calls checkInput(true), which toasts the
 * first failing rule and submits only when every rule passes. The code reply fills verifiedMobile
 * and smsCode and starts CountdownHandler, and registerIdle blocks a second submission until
 * RegisterCallback resets it.
 */
package com.torriren.sugar.view.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.helper.Sha1Utils;
import com.torriren.sugar.model.ApiClient;

import java.util.Calendar;

/**
 * Add Funciton: 注册
 */
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener  {


	/**
	 * Package-private, because the watchers, callbacks and handler in this package read and write
	 * them.
	 */
	EditText phoneEdit, pwdEdit;
	private EditText pwdConfirmEdit, codeEdit,
			inviteEdit;
	private CheckBox agreeCheck;
	private String mobile, password, inviteCode;
	/**
	 * Mirrors the agreement checkbox; it starts true and changes only in onCheckedChanged.
	 */
	private boolean agreed = true;
	Button sendCodeButton;
	String verifiedMobile, smsCode; // 已验证的手机号，已发送的验证码
	/**
	 * Seconds left before the send-code button is restored; SendCodeCallback sets it to 59 and
	 * CountdownHandler counts it down.
	 */
	int countdown;
	ImageView phoneIcon, pwdIcon, pwdConfirmIcon, personCodeIcon,
			inviteIcon;
	UserPrefs userSession;
	/**
	 * False from the moment a registration is sent until RegisterCallback receives a reply;
	 * checkInput refuses to submit while it is false.
	 */
	boolean registerIdle = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_register_layout);

		initListeners();
	}

	public Handler handler = new CountdownHandler(this);

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void initViews() {
		// Phone number passed in by the caller; initListeners copies it into the phone field, so
		// the prefill applies only if this runs first.
		mobile = getIntent().getStringExtra("login_name");
		userSession = UserPrefs.getInstance(this);
	}

	@Override
	protected void initData() {
		setTitleBarStyle(R.color.common_bg, R.color.black);
	}

	@Override
	protected void initListeners() {
		sendCodeButton = (Button) findViewById(R.id.btn_code);
		phoneEdit = (EditText) findViewById(R.id.register_input_number_et);
		pwdEdit = (EditText) findViewById(R.id.register_input_pwd_one_et);
		pwdConfirmEdit = (EditText) findViewById(R.id.register_input_pwd_two_et);
		codeEdit = (EditText) findViewById(R.id.register_test_et);
		agreeCheck = (CheckBox) findViewById(R.id.activity_login_check_rememner_xieyi);
		inviteEdit = (EditText) findViewById(R.id.register_et_recommend);

		phoneIcon = (ImageView) findViewById(R.id.register_input_number_tv);
		pwdIcon = (ImageView) findViewById(R.id.register_input_pwd_one_tv);
		pwdConfirmIcon = (ImageView) findViewById(R.id.register_input_pwd_two_tv);
		personCodeIcon = (ImageView) findViewById(R.id.register_input_person_code_tv);
		inviteIcon = (ImageView) findViewById(R.id.register_input_invate_code_tv);

		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_reg).setOnClickListener(this);
		findViewById(R.id.activity_register_tv_agreement).setOnClickListener(this);
		agreeCheck.setOnCheckedChangeListener(this);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		pwdEdit.addTextChangedListener(new PwdTextWatcher(this));
		pwdConfirmEdit.addTextChangedListener(new PwdConfirmTextWatcher(this));
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
		inviteEdit.addTextChangedListener(new InviteTextWatcher(this));
		// Set after the watchers are attached, so a prefilled number also updates the icon and
		// both button colors.
		if (!TextUtils.isEmpty(mobile))
			phoneEdit.setText(mobile);
	}

	

	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
		case R.id.activity_register_tv_agreement:
			this.startActivity(new Intent(this, AgreementActivity.class));
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.btn_reg:
			checkInput(true);
			break;
		case R.id.btn_code:
			// Only emptiness and an 11-character length are checked here; the full PhoneUtils
			// check is done in checkInput.
			mobile = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				showToast("账号不能为空");
			} else if (mobile.length() != 11) {
				showToast("账号格式不正确");
			} else {
				requestPermissions();
			}
			break;
		default:
			break;
		}
	}

	// ------------------------------------------------------

	/**
	 * 填写完整，为真时输入无误
	 */
	final boolean checkInput(boolean showErrorMsg) {
		// With false, the method only recolors btn_reg and returns the verdict; with true, it also
		// toasts the first failed rule and submits when none fails. Rules run in a fixed order,
		// and the first failure returns false.
		if (!showErrorMsg) {
			findViewById(R.id.btn_reg).setBackgroundResource(R.drawable.bg_shape_btn_gray);
		}
		// Reading the fields here also refreshes the mobile, password and inviteCode fields that
		// initTitleBar sends.
		mobile = phoneEdit.getText().toString().trim();
		password = pwdEdit.getText().toString().trim();
		String pwdConfirm = pwdConfirmEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		inviteCode = inviteEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			if (showErrorMsg) {
				showToast(getString(R.string.tip_mobile_null));
			}
			return false;
		} else if (!PhoneUtils.isValidPhone(mobile)) {
			if (showErrorMsg) {
				showToast(getString(R.string.tip_mobile_error));
			}
			return false;
		} else if (TextUtils.isEmpty(password)) {
			if (showErrorMsg) {
				showToast(getString(R.string.tip_pwd_null));
			}
			return false;
		} else if (TextUtils.isEmpty(pwdConfirm)) {
			if (showErrorMsg) {
				showToast(getString(R.string.tip_repwd_null));
			}
			return false;
		} else if (!password.equals(pwdConfirm)) {
			if (showErrorMsg) {
				showToast(getString(R.string.tip_repwd_same_null));
			}
			return false;
		} else if (TextUtils.isEmpty(code)) {
			if (showErrorMsg) {
				showToast(getString(R.string.tip_code_null));
			}
			return false;
		} else {
			// Green is set once the phone, both passwords and the code field pass, even if the
			// code checks below then fail.
			findViewById(R.id.btn_reg).setBackgroundResource(R.drawable.bg_green_selector);
			// Both stay empty until a code reply succeeds, so the form cannot pass before a code
			// has been received.
			if (TextUtils.isEmpty(verifiedMobile) || TextUtils.isEmpty(smsCode)) {
				if (showErrorMsg) {
					showToast(getString(R.string.tip_code_get_null));
				}
				return false;
			} else if (!mobile.equals(verifiedMobile)) {
				if (showErrorMsg) {
					showToast(getString(R.string.tip_mobile_code_null));
				}
				return false;
			} else if (!code.equals(smsCode)) {
				if (showErrorMsg) {
					showToast(getString(R.string.tip_code_error));
				}
				return false;
			} else if (!agreed) {
				if (showErrorMsg) {
					showToast(getString(R.string.tip_reg_xieyi_null));
				}
				return false;
			} else {
				// The invite code is optional; when present it must have exactly 8 characters, so
				// a 7-character code fails here, while an empty field skips the length rule.
				if (!TextUtils.isEmpty(inviteCode)) {
					if (inviteCode.length() != 8) {
						if (showErrorMsg) {
							showToast(getString(R.string.tip_reg_yaoqingma_null));
						}
						return false;
					}else{
						// While a registration is in flight, registerIdle is false and the form
						// fails, with or without an invite code.
						if (!registerIdle) {
							if (showErrorMsg) {
								showToast("正在注册中。。。");
							}
							return false;
						}
					}
				}else{
					if (TextUtils.isEmpty(inviteCode) && !registerIdle) {
						if (showErrorMsg) {
							showToast("正在注册中。。。");
						}
						return false;
					}
				}
				// Only the explicit register tap submits; watcher calls just get the result.
				if (showErrorMsg) {
					// 请求访问注册服务
					PermissionUtils.hideKeyboard(activity, getWindow().getDecorView().getWindowToken());//只是隐藏输入法
					initTitleBar();
				}
				return true;
			}
		}
	}
	// ------------------------------------------------------
	private void requestPermissions() {
		// Disabled while the request is outstanding; SendCodeCallback re-enables it on any reply.
		sendCodeButton.setEnabled(false);
		String format = "yyyyMMddHHmmss";
        // The request carries this timestamp and an Md5Utils.md5 digest over the phone, a fixed
        // string and the time after DateUtils2.formatTimeString.
        String time = DateUtils2.formatCalendar(Calendar.getInstance(), format);
        ApiClient.getInstance().getSignInCodeWithType(
			activity, mobile, -1, time,
			Md5Utils.md5(mobile + "SIGN_SALT" + DateUtils2.formatTimeString(time, "yyyyMMddHHmmss")),
		new SendCodeCallback(this));
	}

	private void initTitleBar() {
		// Set before the request, so a second register tap is refused until RegisterCallback
		// resets it.
		registerIdle = false;
        // The password is sent through Sha1Utils.sha1Hex; the invite code is sent trimmed and may
        // be empty.
        ApiClient.getInstance().registerByPhone(activity, mobile,
				Sha1Utils.sha1Hex(password), 1, "", "" + AppConfig.defaultPageSize, inviteCode, "",
				new RegisterCallback(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		
		// agreed follows isChecked; checkInput(true) refuses to register while it is false.
		if (isChecked) {
			agreed = true;
		} else {
			agreed = false;
		}
	}
}
