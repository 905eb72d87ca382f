/*
 * Runs the password-recovery screen. Tapping the get-code button sends a GET with request code 0.
 * A successful reply stores the mobile number and verification code the server returned and starts
 * a per-second countdown in the Handler. Tapping OK checks the typed phone number and code against
 * those stored values and the remaining seconds before it POSTs the new password with request code
 * 1. The fields `waitSeconds`, `getCode` and `getphone` are shared between the click handler, the
 * Handler loop and the response callbacks, and they only become meaningful after a code-0 reply
 * has been parsed.
 */
package com.torriren.sugar.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.personalcenter.GetCodeBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.MD5Utils;
import com.torriren.sugar.utils.PatternUtil;

import java.util.Calendar;

import org.json.JSONException;

public class LookBackPwdActivity extends BaseActivity {

    private EditText edtPhone, edtCode,edtNewPwd,edtConfirmNewPwd;
    private Button btnGetCode, btnOk;
    /**
     * Mobile number and verification code taken from the get-code reply; the OK branch compares
     * the user's input with them.
     */
    private String getphone,getCode;
    /**
     * Countdown in seconds (5 * 60 = 300). It drives the button label and is the expiry gate
     * checked on OK; setting it to 0 ends the Handler loop on its next tick.
     */
    private int waitSeconds = 5 * 60;
    private Handler handler;
    private GetCodeBean code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_lookback_pwd_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        // Each message shows the remaining seconds, decrements, and reschedules itself 1000 ms
        // later. From 300 it runs 301 messages: the one that sees 0 takes the else branch, stops
        // rescheduling and re-enables the button.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The label is set before the check, so on the final tick "0秒后过期" is immediately
                // replaced by "获取验证码".
                btnGetCode.setText(waitSeconds + "秒后过期");
                if (waitSeconds > 0) {
                    waitSeconds--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setClickable(true);
                }
            }
        };
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("找回密码");
    }

    @Override
    protected void setViews() {
        edtPhone = (EditText) findViewById(R.id.activity_lookback_pwd_edt_user);
        edtCode = (EditText) findViewById(R.id.activity_lookback_pwd_edt_code);
        edtNewPwd = (EditText) findViewById(R.id.activity_lookback_pwd_edt_new_pwd);
        edtConfirmNewPwd = (EditText) findViewById(R.id.activity_lookback_pwd_edt_confirm_new_pwd);
        btnGetCode = (Button) findViewById(R.id.activity_lookback_pwd_btn_get);
        btnOk = (Button) findViewById(R.id.activity_lookback_pwd_btn_ok);

        btnGetCode.setText("获取验证码");
        // Starting as "" lets the `equals` check on OK run before any code has arrived. With a
        // non-empty input it simply reports a mismatch.
        getCode = "";

        // Both the phone and code fields get a phone-style keypad.
        edtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        edtCode.setInputType(InputType.TYPE_CLASS_PHONE);

        btnGetCode.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            // Empty and pattern checks run before any request is sent. The button is made
            // unclickable only once a successful reply reaches `handleJson`.
            case R.id.activity_lookback_pwd_btn_get:

                if (TextUtils.isEmpty(edtPhone.getText().toString())) {//是否是空
                    showToast("手机号不能为空！");
                } else if (!PatternUtil.patternPhoneNumber(edtPhone.getText().toString())) {//是否符合规则
                    showToast("手机号码填写错误");
                } else {
                    getCode();

                    // Reset right after the asynchronous request is issued; `handleJson` resets it
                    // again when the reply succeeds.
                    waitSeconds = 5 * 60;
                }

                break;
            // The checks run in this order and the first failure shows its toast and stops. A
            // wrong code is therefore reported before an expired one, and the new-password fields
            // are only checked once phone and code pass.
            case R.id.activity_lookback_pwd_btn_ok:
                KeyBoard.demissKeyBoard(this, edtPhone);
                KeyBoard.demissKeyBoard(this, edtCode);
                KeyBoard.demissKeyBoard(this, edtNewPwd);
                KeyBoard.demissKeyBoard(this, edtConfirmNewPwd);

                if (TextUtils.isEmpty(edtPhone.getText().toString())) {//是否是空
                    showToast("手机号不能为空！");
                } else if (!PatternUtil.patternPhoneNumber(edtPhone.getText().toString())) {//是否符合规则
                    showToast("手机号码填写错误");
                } else if (TextUtils.isEmpty(edtCode.getText().toString())) {//是否是空
                    showToast("验证码不能为空");
                } else if (!getCode.equals(edtCode.getText().toString())) {//是否正确
                    showToast("验证码不正确！");
                } else if (waitSeconds <= 0) {//是否过期
                    showToast("验证码已过期,请重新获取！");
                } else if (!getphone.equals(edtPhone.getText().toString())) {//是否正确
                    showToast("手机号不一致！");
                } else if (TextUtils.isEmpty(edtNewPwd.getText().toString())) {//是否是空
                    showToast("新密码不能为空");
                } else if (TextUtils.isEmpty(edtConfirmNewPwd.getText().toString())) {//是否是空
                    showToast("确认密码不能为空");
                } else if (!edtConfirmNewPwd.getText().toString().equals(edtNewPwd.getText().toString())) {//是否正确
                    showToast("两次密码不一致");
                } else {
                    sendRequest();
                }
                break;
            case R.id.title_iv_left:
                this.finish();

                AnimUtil.pushRightInAndOut(this);
                break;
        }
    }

    /**
     * Sends mobile, area and a timestamp string together with a token. The token hashes the
     * trimmed phone, a fixed string and the timestamp parsed back from that same date string, so
     * the sent `date` and the token always agree.
     */
    private void getCode() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("ci.mobile", edtPhone.getText().toString());
        params.put("m_area", Constants.m_area + "");
        String date = CalendarUtil.calendar2string(Calendar.getInstance(), "yyyyMMddHHmmss");
        params.put("date", date);
        // token = MD5(phone + salt + timestamp of date)
        params.put("token", MD5Utils.encode(edtPhone.getText().toString().trim() +
                "<token-salt>" + CalendarUtil.string2timestamp(date, "yyyyMMddHHmmss")));
        // Request code 0 routes the reply to the case-0 branches of `handleResult` and
        // `handleJson`.
        requestGet("http://api.example/nac_getCodeForRetrievePwd.do", params, 0);

    }

    /**
     * Request code 1 marks this as the reset call. It sends the mobile, the new password as typed,
     * and the area.
     */
    private void sendRequest() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("mobile",edtPhone.getText().toString());
        params.put("newPwd",edtNewPwd.getText().toString());
        params.put("m_area", "" + Constants.m_area);
        requestPost("http://api.example/ac_phoneFindPwd.do", params,1);
    }

    @Override
    protected void handleResult(int requestCode, String result, boolean isCache) {
        super.handleResult(requestCode, result, isCache);
        // Only request code 0 is unpacked here. A bean code of 1 passes the data part on to
        // `handleJson`; any other code shows the server message if there is one and re-enables the
        // button so the user can retry.
        switch (requestCode){
            case 0:
                System.out.println("-----json:------"+result);
                BaseBean baseBean = LogicBase.getInstance().parseData(result);
                switch (baseBean.getCode()) {
                    case 1:
                        handleJson(requestCode,baseBean.getData());
                        System.out.println("-----baseBean.getData():------"+baseBean.getData());
                        break;
                    default:
                        if (!TextUtils.isEmpty(baseBean.getMsg())) {
                            showToast(baseBean.getMsg());
                        }
                        btnGetCode.setClickable(true);
                        break;
                }

        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode){
            case 0:

                try {
                    // The button is disabled and the countdown reset before parsing. The stored
                    // mobile and code are then replaced and the first Handler message starts the
                    // tick loop.
                    btnGetCode.setClickable(false);
                    waitSeconds = 5*60;
                    dismissLoading();
                    showToast("手机验证码发送成功！");
                    code = LogicPersonal.parseGetCode(jsonString);
                    getphone = code.getMobile();
                    getCode = code.getNumber();
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // The reset succeeded: the login screen opens and this activity finishes.
            case 1:
                    Intent intent = null;
                    dismissLoading();
                    showToast("密码重置成功！");
                    intent = new Intent(LookBackPwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                    AnimUtil.pushRightInAndOut(this);
                    this.finish();

                // Setting 0 makes the Handler's next tick take its stop branch; clearing `getCode`
                // drops the used code.
                waitSeconds = 0;
                getCode = "";

                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // The button is re-enabled on any network failure. Error code 2 shows the "connect to the
        // network" toast; any other code shows a generic connection-error toast.
        btnGetCode.setClickable(true);
        if (errorCode == 2) {
            showToast("请连接网络！");
        } else {
            showToast("网络连接错误！");
        }
    }
}
