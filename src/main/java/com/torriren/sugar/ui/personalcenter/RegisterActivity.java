/*
 * Registers an account by phone number. A code request (request code 0) stores the phone and code
 * that the server returns and starts a resend countdown. The register button then checks the form
 * against those stored values before it posts the registration (code 1). When registration
 * succeeds, the account is saved to UserSharedData and, depending on intoRegister, either logs in
 * (code 4) or first uploads a risk-assessment result (code 3) and then logs in. handleResult
 * routes each reply by its request code. The login reply is passed to the handler, which saves the
 * profile, sets the JPush tag, logs into Easemob and opens the next screen.
 */
package com.torriren.sugar.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.personalcenter.GetCodeBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.ExampleUtil;
import com.torriren.sugar.common.MD5Util;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.devicesandservice.DevicesAndServiceActivity;
import com.torriren.sugar.ui.risk.RiskFirstActivity;
import com.torriren.sugar.ui.risk.RiskFourActivity;
import com.torriren.sugar.ui.risk.RiskSingleInstance;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.MD5Utils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private static String TAG="RegisterActivity";
	
	private Button register_bt, test_bt;
	private TextView tvGetVip,tvGetService,tvAgreement;
	private EditText name_et,pwd_one_et,pwd_two_et,test_et,recommend_et;
	/**
	 * Seconds left in the resend countdown. timeHandler lowers it by one per message and resets it
	 * to 59 when it reaches zero.
	 */
	private int times;
	private GetCodeBean code;
	private UserSharedData user_share;
	private Intent intent;
	/**
	 * Read from the launching intent. 0, the default, logs in straight after registration, 101
	 * uploads the risk result first, and any other value does neither.
	 */
	private int intoRegister=0;
	/**
	 * getPhone and getCode hold the phone and code from the last successful code request. Until
	 * one succeeds they are null, so registering stops at the phone-mismatch toast.
	 */
	private String edtPhone,edtPwd,edtNewPwd,edtCode,etRecommend,getPhone,getCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_register_layout);
		setViews();
	}
	@Override
	protected void initVariable() {
		// setViews copies edtPhone into the phone field when it is non-empty.
		edtPhone=this.getIntent().getStringExtra("login_name");
		user_share = UserSharedData.getInstance(this);
		intoRegister=this.getIntent().getIntExtra("intoRegister",0);
	}
	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("注  册");
	}
	@Override
	protected void setViews() {
		register_bt = (Button) findViewById(R.id.register_button);
		register_bt.setOnClickListener(this);
		
		tvGetVip= (TextView) findViewById(R.id.activity_register_tv_get_vip);
		tvGetService= (TextView) findViewById(R.id.activity_register_tv_get_service);
		tvAgreement= (TextView) findViewById(R.id.activity_register_tv_agreement);
		tvGetVip.setOnClickListener(this);
		tvGetService.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		
		test_bt = (Button) findViewById(R.id.register_test_bt);
		test_bt.setOnClickListener(this);
		name_et = (EditText) findViewById(R.id.register_input_number_et);
		pwd_one_et = (EditText) findViewById(R.id.register_input_pwd_one_et);
		pwd_two_et = (EditText) findViewById(R.id.register_input_pwd_two_et);
		test_et=(EditText) findViewById(R.id.register_test_et);
		recommend_et=(EditText) findViewById(R.id.register_et_recommend);
		
		if(!TextUtils.isEmpty(edtPhone)){
			name_et.setText(edtPhone);
		}
	}
	
	@Override
	protected void doClickAction(int viewId) {
		// The register branch checks fields in a fixed order and stops at the first failure with a
		// toast. For example, phone "1380013800" has 10 characters and is stopped at the format
		// check, before the passwords are looked at.
		switch (viewId) {
		case R.id.register_button:
			edtPhone = name_et.getText().toString().trim();
			edtPwd = pwd_one_et.getText().toString().trim();
			edtNewPwd = pwd_two_et.getText().toString().trim();
			edtCode=test_et.getText().toString().trim();
			etRecommend=recommend_et.getText().toString().trim();
			
			// Every keyboard is hidden before validation, so this happens whether or not the form
			// passes.
			KeyBoard.demissKeyBoard(this, name_et);
			KeyBoard.demissKeyBoard(this, pwd_one_et);
			KeyBoard.demissKeyBoard(this, pwd_two_et);
			KeyBoard.demissKeyBoard(this, test_et);
			KeyBoard.demissKeyBoard(this, recommend_et);
			
			if(TextUtils.isEmpty(edtPhone)){
				showToast("账号不能为空");
				break;
			}
			// Only the length is checked, so any 11-character string passes here.
			if(edtPhone.length() != 11){
				showToast("账号格式不正确");
				break;
			}
			if(TextUtils.isEmpty(edtPwd)){
				showToast("请输入密码");
				break;
			}
			if(TextUtils.isEmpty(edtNewPwd)){
				showToast("请再次输入密码");
				break;
			}
			if(!edtPwd.equals(edtNewPwd)){
				showToast("两次输入的密码不一致");
				break;
			}
			if(TextUtils.isEmpty(edtCode)){
				showToast("请输入验证码");
				break;
			}
			// The entered phone must equal the one the code was sent to. Editing the phone after
			// requesting a code is stopped here, even if the code is right.
			if(!edtPhone.equals(getPhone)){
				showToast("手机号不一致");
				break;
			}
			if(!edtCode.equals(getCode)){
				showToast("验证码不正确");
				break;
			}
			// An empty invite code is accepted. A non-empty one must be exactly 8 characters.
			if(TextUtils.isEmpty(etRecommend)){
				
			}else{
				if(etRecommend.length() != 8){
					showToast("请输入8位邀请码");
					break;
				}
			}
			sendRequest();
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.register_test_bt:
			// Requesting a code uses the same empty and length checks as registering, on the phone
			// field alone.
			edtPhone = name_et.getText().toString().trim();
			if(TextUtils.isEmpty(edtPhone)){
				showToast("账号不能为空");
				break;
			}
			if(edtPhone.length() != 11){
				showToast("账号格式不正确");
				break;
			}
			
			getCode();
			
			break;
			
		case R.id.activity_register_tv_agreement:
			intent=new Intent(this,AgreementActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_register_tv_get_vip:
			intent=new Intent(this.getApplicationContext(),DevicesAndServiceActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_register_tv_get_service:
			intent=new Intent(this.getApplicationContext(),DevicesAndServiceActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		default:
			break;
		}
	}

	
	/**
	 * While times is nonzero, each message disables the button, shows the seconds left, lowers
	 * times and reposts itself one second later. Starting from 59, the label counts 59 down to 1,
	 * and the next message finds 0, restores the label, re-enables the button and resets times to
	 * 59.
	 */
	public Handler timeHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (times != 0) {
				test_bt.setClickable(false);
				test_bt.setText(times + "秒后重发");
				times--;
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			}
			else {
				System.out.println("times的值为0");
				times = 59;
				test_bt.setClickable(true);
				test_bt.setText("获取验证码");
			}
		};
	};
	
	
	/**
	 * 获取验证码
	 */
	private void getCode(){
		
		// The token is an MD5 of the phone, a fixed separator string and the timestamp parsed back
		// from the same date value that is sent with it, so the date and token always match.
		showLoading();
		
		HttpParams params=new HttpParams();
		params.put("ci.mobile", edtPhone);
		params.put("m_area", Constants.m_area+"");
		String date=CalendarUtil.calendar2string(Calendar.getInstance(), "yyyyMMddHHmmss");
		params.put("date", date);
		System.out.println("MD5:"+edtPhone+"#^%@$"+CalendarUtil.string2timestamp(date, "yyyyMMddHHmmss"));
		params.put("token", MD5Utils.encode(edtPhone+"#^%@$"+CalendarUtil.string2timestamp(date, "yyyyMMddHHmmss")));
		requestGet("http://facade.sugar.example/nac_getCodeForSignIn.do",params, 0);
	}
	
	/**
	 * 发送请求
	 */
	private void sendRequest() {

		// The password is sent as entered here, while requestLogin sends its MD5Util digest.
		showLoading();
		
		HttpParams params = new HttpParams();
		params.put("ci.mobile", edtPhone);
		params.put("ci.password", edtPwd);
		params.put("ci.email", "");
		params.put("m_area", Constants.m_area+"");
		// Empty, or the 8-character code checked in doClickAction.
		params.put("passivityinvite", etRecommend);
		params.put("popularize", "");
		
		requestPost("http://facade.sugar.example/nac_phoneRegister.do",params, 1);
	}
	
	/**
	 * 风险评估
	 */
	private void sendRisk() {
		showLoading();
		// The assessment bean held statically by RiskFourActivity is serialized with Jackson and
		// posted with the user ID that the registration reply has just saved.
		ObjectMapper mapper=new ObjectMapper();
		try {
			String result=mapper.writeValueAsString(RiskFourActivity.getBean());
			Log.e(TAG,""+result);
			HttpParams params=new HttpParams();
			params.put("cid", user_share.getUserID()+"");
			params.put("resultstr", result);
			requestPost("http://facade.sugar.example/timeLine_updateEvaluatingResult.do",params, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求登录
	 */
	private void requestLogin() {
		showLoading();
		
		HttpParams params=new HttpParams();
		params.put("account", edtPhone);
		params.put("m_area", Constants.m_area+"");
		// The login password is digested with MD5Util, and evalType is always "1".
		params.put("pwd", MD5Util.digest(edtPwd));
		params.put("evalType", "1");
		
		requestPost("http://facade.sugar.example/nac_login.do",params, 4);
	}
	
	@Override
	protected void handleResult(int requestCode, String result,
			boolean isCache) {
		super.handleResult(requestCode, result, isCache);
		System.out.println(result);
		// Every reply is parsed into a BaseBean first. For codes 0, 1 and 3, the bean code 1 means
		// success with a data payload.
		BaseBean baseBean=LogicBase.getInstance().parseData(result);
		switch (requestCode) {
			case 0:
				// Code request: 0 re-enables the button and shows the server message, 1 passes the
				// data to handleJson, and any other value is ignored.
				if(baseBean.getCode()==0){
					test_bt.setClickable(true);
					showToast(baseBean.getMsg());
				}else if(baseBean.getCode()==1){
					handleJson(requestCode, baseBean.getData());
				}
				break;
			case 1:
				// Registration: 0 shows the server's message, such as the phone being registered
				// already, and 1 continues in handleJson.
				if(baseBean.getCode()==0){
					System.out.println("手机号已经存在");
					showToast(baseBean.getMsg());
				}else if(baseBean.getCode()==1){
					handleJson(requestCode, baseBean.getData());
				}else{
					showToast("异常返回值");
				}
				break;
	
			case 3:
				if(baseBean.getCode()==1){
					handleJson(requestCode, baseBean.getData());
				}else{
					dismissLoading();
					showToast(baseBean.getMsg());
				}
				break;
			case 4:
				// The raw login reply is not handled here. It is posted to handler, whose
				// handleMessage does the saving and the navigation.
				Message msg=new Message();
				msg.what=0;
				msg.obj=result;
				handler.sendMessage(msg);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		System.out.println(jsonString);
		switch (reqeustCode) {
		case 0:
			try {
				// The returned phone and code become the reference values for registration. The
				// countdown starts at 59 with its first tick one second later.
				dismissLoading();
				showToast("手机验证码发送成功！");
				code=LogicPersonal.parseGetCode(jsonString);
				getPhone=code.getMobile();
				getCode=code.getNumber();
				times = 59;
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:// 注册
			// The user name and password are taken again from the fields, the ID and phone from
			// the reply, and then intoRegister picks the next request.
			try {
				dismissLoading();
				JSONObject json_result = new JSONObject(jsonString);
				int user_id=json_result.getInt("cid");
				String phone=json_result.getString("mobile");
				user_share.saveName(name_et.getText().toString().trim());
				user_share.savePwd(pwd_one_et.getText().toString().trim());
				user_share.saveUserID(user_id);
				user_share.savePhone(phone);
				user_share.saveTag(phone);
				user_share.saveFlag(true);
				
				if(intoRegister==0){
					requestLogin();
				}else if(intoRegister==101){
					sendRisk();
				}
				 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			// After the upload, the static bean is cleared and RiskSingleInstance.exitActivity is
			// called before logging in.
			showToast("风险评估上传成功");
			RiskFourActivity.setBean(null);
			RiskSingleInstance.getInstance().exitActivity();
			requestLogin();
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * Counts chat-login retries. It is capped at 3 and not reset anywhere in this class, so one
	 * activity retries at most three times in all.
	 */
	private int huanxinLoginTimes=0;
	private Handler handler=new Handler(){
		// The reply's own "code" field decides the outcome: 1 saves the profile and moves on, and
		// anything else shows "msg".
		public void handleMessage(android.os.Message msg) {
			try {
				JSONObject json_result = new JSONObject((String) msg.obj);
				if (1 == json_result.getInt("code")) {
					showToast("登录成功！");
					JSONObject json_data = new JSONObject(json_result.getString("data"));
					int user_id = json_data.getInt("cid");
					
					Constants.cid=user_id;
					System.out.println("-------Constants.cid:------>>"+Constants.cid);
					
					String phone = json_data.getString("mobile");
					// isEvaluate decides both the saved risk flag and the next screen.
					int evaluatCount = json_data.getInt("isEvaluate"); // 评估标志
					String initiativeinvite=json_data.getString("initiativeinvite");
					
					String name = json_data.optString("name");
					String popularize=json_data.getString("popularize");
					if(!"".equals(popularize)){
						Integer.parseInt(popularize);
					}
					
					user_share.saveName(name);
					user_share.savePwd(edtPwd);
					user_share.saveUserID(user_id);
					user_share.savePhone(phone);
					user_share.saveTag(phone);
					user_share.saveFlag(true);
					user_share.saveNickName(json_data.optString("nickName"));
					user_share.saveInvitationCode(initiativeinvite);
					
					// Only 1 saves the risk flag as true.
					if(evaluatCount == 1){
						user_share.saveRisk(true);
					}else{
						user_share.saveRisk(false);
					}
					user_share.saveHeadPortrait(json_data.getString("headPortrait"));
					
					//极光标签
					setTag(phone);
					//环信登录
					loginHuanxin();
					
					// Three broadcasts ask other screens to refresh after the login.
					sendBroadcast(new Intent("refresh_sugar_home"));
					sendBroadcast(new Intent("refresh_location"));
					sendBroadcast(new Intent("refresh_sugar_home_new"));
					
					// Only 0 opens the risk questionnaire. Any other value, such as 2, saves the
					// risk flag as false yet opens MainActivity.
					if (evaluatCount == 0) {
						showToast("您还没有进行风险评估，请先进行风险评估！");
						Intent intent=new Intent(RegisterActivity.this, RiskFirstActivity.class);
						startActivity(intent);
					}else{
						Intent intent=new Intent(RegisterActivity.this, MainActivity.class);
						startActivity(intent);
					}
					AnimUtil.pushLeftInAndOut(RegisterActivity.this);
					finish();
				} else {
					showToast(json_result.getString("msg"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	
	/** 环信登录 */
	public void loginHuanxin() {

		if(EMChatManager.getInstance()==null){
			System.out.println("没有出现空指针。。。。。。。。。");
		}else{
			// The phone number is used as both the chat user name and the chat password.
			EMChatManager.getInstance().login(edtPhone, edtPhone,// 密码
					new EMCallBack() {// 回调
						@Override
						public void onSuccess() {
							Log.e("", "成功");
						}
	
						@Override
						public void onProgress(int arg0, String arg1) {
							Log.e("", "进行时。。。。。");
						}
	
						@Override
						public void onError(int arg0, String arg1) {
							// Each error retries while fewer than three retries have been made, so
							// there are at most four attempts.
							if(huanxinLoginTimes<3){
								huanxinLoginTimes++;
								loginHuanxin();
								Log.e("", "失败");
							}
						}
					});
		}
		
	}
	
	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		dismissLoading();
		// A failed code request re-enables the code button. For other requests, error code 2 asks
		// the user to connect, and every other error shows a general message.
		if(requestCode == 0){
			test_bt.setClickable(true);
			showToast("获取验证码不成功，请检查网络重新获取");
		}else{
			if(errorCode ==2){
				showToast("请连接网络!");
			}else{
				showToast("网络连接错误!");
			}
		}
	}

	/**
	 * 极光标签
	 */
	private void setTag(String tag){
		
		// The tag is split on commas. If any piece fails ExampleUtil.isValidTagAndAlias, the
		// method returns without setting anything. The LinkedHashSet drops duplicate pieces and
		// keeps their order, and the alias is passed as null. A phone without commas gives a
		// single tag.
		String[] sArray=tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for(String sTagItme : sArray){
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				return;
		    }
			tagSet.add(sTagItme);
		}
		
		JPushInterface.setAliasAndTags(getApplicationContext(),
				null, tagSet);
		
		System.out.println("-----setTag------->>"+tag);
	}
}
