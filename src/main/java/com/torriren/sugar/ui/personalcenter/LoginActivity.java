/*
 * Drives the login screen: it loads saved accounts from a local database into a phone-number
 * autocomplete, checks the typed phone and password, and posts a login request with the password
 * passed through MD5Util.digest. Server replies reach handleResult and are queued to the handler.
 * On success the handler copies the profile into UserSharedData, stores the account locally, sets
 * push tags, sends refresh broadcasts and opens either MainActivity or the first risk-assessment
 * screen. Guest entry, registration, password recovery and the service pages branch off
 * doClickAction, and registration results come back through onActivityResult. Request code 1 is
 * the phone login, 2 the LEYU login and 3 the risk upload.
 */
package com.torriren.sugar.ui.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.personalcenter.UserBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.ExampleUtil;
import com.torriren.sugar.common.MD5Util;
import com.torriren.sugar.common.TempSharedData;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.devicesandservice.DevicesAndServiceActivity;
import com.torriren.sugar.ui.risk.RiskFirstActivity;
import com.torriren.sugar.ui.risk.RiskFourActivity;
import com.torriren.sugar.ui.risk.RiskSingleInstance;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.HttpUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.LogUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.hanyou.leyusdk.LEYUApplication;
import com.hanyou.leyusdk.LEYUUser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private String TAG = "LoginActivity";
	private EditText psw_et;
	private Button login_bt;
	private Button btnRegister;
	private AutoCompleteTextView number_et;
	private String number;
	private String psw;
	private UserSharedData user_share;
	private Intent intent;
	private List<UserBean> users;
	/**
	 * Built from users in the same loop order, so an index in this list selects the matching
	 * UserBean in users.
	 */
	private List<String> user_names;
	private UserDbAdapter uDbAdapter; // 数据库操作。
	private TextView tvFind; // 忘记密码 进入重置密码页面
	private TextView tv_vip, tv_service;
	private ImageView ivLookbackPwd; // 忘记密码
	private ImageView ivLEYU; // 乐语直接登陆
	private CheckBox cbRememberPwd; // 记住密码
	private CheckBox cbRemindPwd; // 提醒密码
	/**
	 * Starts true, so a successful login stores the password locally unless the remember-password
	 * box has been unchecked.
	 */
	private boolean hasChecked = true;
	/**
	 * Counts retries of the chat login in loginHuanxin and is never reset, so over the activity's
	 * life at most three retries follow the first attempt.
	 */
	private int huanxinLoginTimes = 0;
	/**
	 * Read from the "intoLogin" extra, and 0 when that extra is absent.
	 */
	private int riskFlag; // 判断是否进行风险测试
	private Button show_bt;

	// 乐语部分
	private LEYUApplication leyuapp;
	private LEYUUser leyuUser;
	/**
	 * Set true when requestLogin starts and set back to false only in the handler's success
	 * branch. While it is true, onKeyDown skips its own finish logic.
	 */
	private boolean REQUEST_FLAG = false;// 接口请求中，为了用户不点其他任何地方
	protected ProgressDialog progressDialog;
	/**
	 * Glucose-range limits read from the login reply; optDouble yields NaN when a key is absent.
	 */
	private float fbgMax;
	private float fbgMin;
	private float pbgMax;
	private float pbgMin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_login_layout);
		// Result code 10 is what the caller receives unless a later setResult replaces it.
		setResult(10);
		getWindowHW();
		setViews();
		EMChat.getInstance().setAppInited();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This branch runs only when no login request is pending; the key event still goes to the
		// superclass either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && REQUEST_FLAG == false) {
			if (user_share.isFromLoading()) {
				finish();
			} else {
				// The screen was not opened from the loading screen, so the "finish_main"
				// broadcast also closes the main screen.
				finish();
				intent = new Intent("finish_main");
				sendBroadcast(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Must run before setViews, which builds the autocomplete adapter from user_names and uses
	 * user_share in its handlers.
	 */
	protected void initVariable() {
		riskFlag = getIntent().getIntExtra("intoLogin", 0);
		user_share = UserSharedData.getInstance(this);
		uDbAdapter = new UserDbAdapter(getApplicationContext());
		// The database stays open because the handler later writes the logged-in account through
		// this same adapter.
		uDbAdapter.openDataBase();
		users = uDbAdapter.getAllUser();

		user_names = new ArrayList<String>();
		for (UserBean u : users) {
			user_names.add(u.getPhone());
		}
		leyuapp = new LEYUApplication(this);
		leyuapp._callback = new LEYUApplication.ICallBack() {
			@Override
			public void onFailed(String str) {

			}

			@Override
			public void ReturnAccessToken(String str) {
				dismissLoading();
				leyuapp.LEYULoginview();
			}

			@Override
			public void OnCompleted(String str) {

			}
		};
	}

	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.INVISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleIvRight.setOnClickListener(this);
		titleText.setText("登  录");
	}

	protected void setViews() {
		psw_et = (EditText) findViewById(R.id.login_psw_et);
		login_bt = (Button) findViewById(R.id.login_button);
		btnRegister = (Button) findViewById(R.id.register_button);
		show_bt = (Button) findViewById(R.id.login_number_bt);
		ivLookbackPwd = (ImageView) findViewById(R.id.activity_login_img_find_pwd);
		ivLEYU = (ImageView) findViewById(R.id.activity_login_img_leyu);
		cbRememberPwd = (CheckBox) findViewById(R.id.activity_login_check_rememner_pwd);
		tv_vip = (TextView) findViewById(R.id.activity_login_tv_get_vip);
		tv_service = (TextView) findViewById(R.id.activity_login_tv_get_service);
		tvFind = (TextView) findViewById(R.id.activity_login_tv_find_pwd);
		tv_vip.setOnClickListener(this);
		tv_service.setOnClickListener(this);
		tvFind.setOnClickListener(this);
		ivLookbackPwd.setOnClickListener(this);
		ivLEYU.setOnClickListener(this);
		login_bt.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		show_bt.setOnClickListener(this);
		cbRememberPwd.setOnCheckedChangeListener(this);

		findViewById(R.id.tv_login_later).setOnClickListener(this);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(),
				R.layout.activity_login_textview_layout, user_names);
		number_et = (AutoCompleteTextView) findViewById(R.id.login_number_et);
		number_et.setThreshold(1); // will start working from first character
		number_et.setCompletionHint("请选择用户");
		number_et.setAdapter(adapter);
		number_et.setInputType(InputType.TYPE_CLASS_PHONE);
		number_et.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Lookup goes by text rather than by arg2 because the dropdown is filtered, so
				// position 0 of the filtered list can be any entry of user_names. indexOf returns
				// the first match when a phone appears twice.
				String name = arg0.getItemAtPosition(arg2).toString().trim();
				Log.e(TAG, name + "-----------");
				number_et.setText(name);
				int pwd_poi = user_names.indexOf(name);
				psw_et.setText(users.get(pwd_poi).getPassword());
			}
		});
	}

	protected void doClickAction(int ids) {
		switch (ids) {
		case R.id.login_number_bt:
			// The dropdown opens only when at least one saved account exists.
			if (user_names.size() != 0)
				number_et.showDropDown();
			break;
		case R.id.activity_login_img_find_pwd:
			intent = new Intent(getApplicationContext(),
					LookBackPwdActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.tv_login_later:
			// Guest entry marks the user as logged in and reuses a stored non-zero guest id, or
			// else stores a fixed one. It sets guest mode and marks risk as done, so MainActivity
			// opens without an assessment.
			user_share.saveFlag(true);
			int guestId = user_share.getGuestId();
			if (0 != guestId) {
				user_share.saveUserID(guestId);
			} else {
				user_share.saveGuestId(123456789);
				user_share.saveUserID(user_share.getGuestId());
			}
			user_share.saveGuestFlag(true);
			user_share.saveRisk(true);
			finish();
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.login_button:
			KeyBoard.demissKeyBoard(this, number_et);
			KeyBoard.demissKeyBoard(this, psw_et);
			number = number_et.getText().toString().trim();
			psw = psw_et.getText().toString().trim();
			// These checks run in order and stop at the first failure: network, empty account,
			// empty password, then length. For example, "1380013800" has 10 characters and gets
			// the phone-number toast.
			if (!HttpUtil.isNetworkAvailable(this)) {
				showToast("没有可用的网络连接,请打开网络连接!");
				return;
			}
			if (TextUtils.isEmpty(number)) {
				showToast("请输入账号");
				return;
			}
			if (TextUtils.isEmpty(psw)) {
				showToast("请输入密码");
				return;
			}
			if (number.length() != 11) {
				showToast("请输入正确的手机号");
				return;
			}
			requestLogin();
			break;
		case R.id.register_button:
			KeyBoard.demissKeyBoard(this, number_et);
			KeyBoard.demissKeyBoard(this, psw_et);
			intent = new Intent(getApplicationContext(), RegisterActivity.class);
			// Any typed number goes to the registration screen as "login_name". Request code 0 is
			// the value onActivityResult checks on return.
			if (!TextUtils.isEmpty(number_et.getText().toString().trim())) {
				number = number_et.getText().toString().trim();
				intent.putExtra("login_name", number);
			}
			startActivityForResult(intent, 0);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_login_tv_get_vip:
			intent = new Intent(getApplicationContext(),
					DevicesAndServiceActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_login_tv_get_service:
			intent = new Intent(getApplicationContext(),
					DevicesAndServiceActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_login_tv_find_pwd:
			intent = new Intent(getApplicationContext(),
					LookBackPwdActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		}
	}

	private void requestLogin() {
		// Holds off the back key's finish logic until the reply is handled.
		REQUEST_FLAG = true;
		showLoading();
		HttpParams params = new HttpParams();
		params.put("account", number);
		params.put("m_area", Constants.m_area + "");
		params.put("source", "bsksugar-30");
		// Only the MD5 digest of the trimmed password is sent; the plain text stays in psw so it
		// can be saved after success.
		params.put("pwd", MD5Util.digest(psw));
		params.put("evalType", "1");
		// Request code 1 routes the reply through handleResult to the handler.
		requestPost("https://facade.example/nac_login.do", params, 1);
	}

	/**
	 * 直接登录乐语接口
	 */
	private void requestLEYU() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("clientInfo.compSource", "1");
		params.put("evalType", "1");
		if (leyuUser.getmem_username().indexOf(".com") == -1) {
			params.put("clientInfo.mobile", leyuUser.getmem_username());
		}
		params.put("clientInfo.uid", leyuUser.getUid() + "");
		// Sent as GET with request code 2, which handleResult treats like a phone-login reply.
		requestGet("http://facade.example/leyuClient_loginClient.do", params, 2);
	}

	// 新版风险评估上传
	private void sendRisk() {
		showLoading();
		ObjectMapper mapper = new ObjectMapper();
		try {
			// The assessment bean held statically by RiskFourActivity is serialized to JSON with
			// Jackson and sent as "resultstr" with the current user id. Serialization errors are
			// printed and no request is made.
			String result = mapper.writeValueAsString(RiskFourActivity
					.getBean());
			Log.e(TAG, "" + result);
			HttpParams params = new HttpParams();
			params.put("cid", "" + user_share.getUserID());
			params.put("resultstr", result);
			requestPost("http://facade.example/timeLine_updateEvaluatingResult.do",
					params, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void handleResult(int request, String result, boolean isCache) {
		super.handleResult(request, result, isCache);
		// Every reply, including request 3, goes through LogicBase parsing before the switch.
		LogicBase.getInstance().parseData(result);
		switch (request) {
		case 1:
		case 2:
			// Phone-login and LEYU-login replies are queued to the handler as text, so parsing and
			// navigation run later from the message queue instead of inside this callback.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = result;
			handler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		// 解析json后操作数据，不包括界面数据显示
		switch (reqeustCode) {
		// After a successful risk upload, the static bean is cleared, the activities tracked by
		// RiskSingleInstance are closed, and this screen finishes.
		case 3:
			showToast("风险评估上传成功");
			RiskFourActivity.setBean(null);
			RiskSingleInstance.getInstance().exitActivity();
			finish();
			break;
		}
	}

	@Override
	public void handleNetErr(int request, int errorCode) {
		super.handleNetErr(request, errorCode);
		dismissLoading();
		// Error code 2 gives the "please connect" toast; any other code gives the generic
		// network-error toast.
		if (errorCode == 2) {
			showToast("请连接网络!");
		} else {
			showToast("网络连接错误!");
		}
	}

	private void setTag(String tag) {
		// Splits on commas into a LinkedHashSet, so "a,b,a" becomes tags a and b in that order. A
		// single invalid item returns before any tag is set, and the alias is passed as null.
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				return;
			}
			tagSet.add(sTagItme);
		}
		JPushInterface.setAliasAndTags(getApplicationContext(), null, tagSet);
		System.out.println("-----setTag------->>" + tag);
	}

	/**
	 * Created as a field while the activity is built, so it uses the looper of the thread that
	 * builds the activity. Messages from both handleResult and onActivityResult arrive here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			try {
				System.out.println("lalalala");
				JSONObject json_result = new JSONObject((String) msg.obj);
				// A "code" of 1 means success; any other value shows the server's "msg" text and
				// leaves REQUEST_FLAG unchanged.
				if (1 == json_result.getInt("code")) {
					showToast("登录成功！");
					REQUEST_FLAG = false;
					JSONObject json_data = new JSONObject(
							json_result.getString("data"));
					int user_id = json_data.getInt("cid");
					String clientType = json_data.optString("clientType");
					// The user id is also written to the static Constants.cid, so code reading
					// that field sees the new id at once.
					Constants.cid = user_id;
					String phone = json_data.getString("mobile");
					int evaluatCount = json_data.getInt("isEvaluate");
					String initiativeinvite = json_data
							.getString("initiativeinvite");
					String name = json_data.optString("name");
					fbgMax = (float) json_data.optDouble("fbgMax");
					fbgMin = (float) json_data.optDouble("fbgMin");
					pbgMax = (float) json_data.optDouble("pbgMax");
					pbgMin = (float) json_data.optDouble("pbgMin");
					// The server's mobile replaces the typed account, so the local record and
					// loginHuanxin use it.
					number = phone;
					user_share.saveClientType(clientType);
					user_share.saveName(name);
					user_share.savePwd(psw);
					user_share.saveUserID(user_id);
					user_share.savePhone(phone);
					user_share.saveTag(phone);
					user_share.saveFlag(true);
					user_share.saveNickName(json_data.optString("nickName"));
					user_share.saveInvitationCode(initiativeinvite);
					user_share.saveHeight(json_data.optString("height"));
					user_share.saveWeight(json_data.optString("weight"));
					user_share.saveSex(json_data.optInt("gender"));
					user_share.saveBirthDay(json_data.optString("birthday"));
					// 收货地址
					try {
						// The last array entry is taken as the saved address; with three
						// addresses, index 2 is used. A missing array makes optJSONArray return
						// null, and the resulting exception is caught so the login still
						// completes.
						JSONArray deliverAddresss = json_data
								.optJSONArray("deliverAddress");
						int length = deliverAddresss.length();
						if (length > 0) {
							JSONObject deliverAddress = deliverAddresss
									.getJSONObject(length - 1);
							user_share.saveDistrict(deliverAddress
									.optString("district"));
							user_share.saveReceiverAddress(deliverAddress
									.optString("address"));
							user_share.saveReceiver(deliverAddress
									.optString("receiver"));
							user_share.saveReceiverId(deliverAddress
									.optString("id"));
							user_share.savePostCode(deliverAddress
									.optString("postcode"));
							user_share.saveReceiverMobile(deliverAddress
									.optString("mobile"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// isEvaluate equal to 1 marks the assessment as done; any other value sends
					// the user to RiskFirstActivity below.
					if (evaluatCount == 1) {
						user_share.saveRisk(true);
					} else {
						user_share.saveRisk(false);
					}
					user_share.saveHeadPortrait(json_data
							.getString("headPortrait"));
					// Both branches write the account locally; the password is kept only while the
					// remember box is checked, otherwise an empty string is stored.
					if (hasChecked) {
						uDbAdapter.createUser(number, psw, phone, user_id);
					} else {
						uDbAdapter.createUser(number, "", phone, user_id);
					}
					setTag(phone);
					sendBroadcast(new Intent("refresh_sugar_home"));
					sendBroadcast(new Intent("refresh_location"));
					sendBroadcast(new Intent("refresh_sugar_home_new"));
					// These broadcasts tell other screens to refresh and start chat registration;
					// each action string must match its receiver.
					sendBroadcast(new Intent("START_REGISTER_HUAN_XIN"));
					System.out.println("是否进行过风险评估：：：：" + evaluatCount);
					if (evaluatCount == 1) {
						System.out.println("进行过风险评估 直接跳到首页");
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						finish();
						startActivity(intent);
					} else {
						showToast("您还没有进行风险评估，请先进行风险评估！");
						Intent intent = new Intent(LoginActivity.this,
								RiskFirstActivity.class);
						startActivity(intent);
						finish();
					}

					// Runs after navigation has started, clearing guest mode and the cached JSON
					// in TempSharedData.
					user_share.saveGuestFlag(false);
					TempSharedData.getInstance(mContext).clearJsonTemp();
					AnimUtil.pushLeftInAndOut(LoginActivity.this);

				} else {
					showToast(json_result.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(TAG, "onActivityResult-->" + requestCode);
		switch (requestCode) {
		// If registration left the logged-in flag set, this screen closes and the home and
		// location views are told to refresh.
		case 0:// 注册页面返回
			boolean flag = user_share.getFlag();
			if (flag) {
				finish();
				sendBroadcast(new Intent("refresh_sugar_home"));
				sendBroadcast(new Intent("refresh_location"));
			}
			break;

		default:
			break;
		}

		// Result code 1 with "loginSuccess" equal to 1 replays the returned login JSON through the
		// handler, as if this screen had made the request. Result code 2 only copies "userPhone"
		// into the account field.
		if (resultCode == 1) {
			if (data.getIntExtra("loginSuccess", 0) == 1) {
				Message msg = new Message();
				msg.obj = data.getStringExtra("loginResult");
				handler.sendMessage(msg);
			}
		} else if (resultCode == 2) {
			LogUtil.e("这尼玛是什么", "" + data.getStringExtra("userPhone"));
			if (!TextUtils.isEmpty(data.getStringExtra("userPhone"))) {
				number_et.setText(data.getStringExtra("userPhone"));
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Tracks the remember-password box; the value is read only when a successful login is
		// stored.
		if (isChecked) {
			hasChecked = true;
		} else {
			hasChecked = false;
		}
	}

	public void loginHuanxin() {
		if (EMChatManager.getInstance() != null) {
			// The phone number serves as both the chat user name and the password. On error, the
			// method calls itself again until huanxinLoginTimes reaches 3.
			EMChatManager.getInstance().login(number, number, new EMCallBack() {
				public void onSuccess() {
				}

				@Override
				public void onProgress(int arg0, String arg1) {
				}

				@Override
				public void onError(int errorCode, String msg) {
					if (huanxinLoginTimes < 3) {
						huanxinLoginTimes++;
						loginHuanxin();
					}
				}
			});
		}
	}
}
