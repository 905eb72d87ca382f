/*
 * Completes registration after a third-party login. It pre-fills the nickname from intent extras,
 * and fills the phone field when the user name looks like a phone number. The user then requests
 * an SMS code (GET, request code 0), and the mobile and code from that reply are kept for local
 * comparison. Submitting POSTs the nickname, uid and mobile (request code 1). Results go back to
 * the caller through `setResult`: code 2 with the phone when the number is already registered, or
 * code 1 with the raw response when registration succeeds.
 */
package com.torriren.sugar.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.view.personalcenter.AgreementActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherLoginSuccessActivity extends BaseActivity {
    private TextView tvAgreement, tvCoce;
    private EditText etNickName, etPhone, etCode;
    private Button btnSure;
    /**
     * `getPhone` and `getCode` stay null until a code-0 reply parses. The `str` fields are
     * captured from the inputs at click time.
     */
    private String leyuUname, leyuUserName, leyuUid, strNick, strPhone, strCode, getPhone, getCode;
    private GetCodeBean code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_other_login_success_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        leyuUname = getIntent().getStringExtra("leyuUname");
        leyuUserName = getIntent().getStringExtra("leyuUserName");
        // The uid arrives as an int extra and is kept as a string; a missing extra becomes "0".
        leyuUid = getIntent().getIntExtra("leyuUid", 0) + "";
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("注册");
    }

    @Override
    protected void setViews() {
        etNickName = (EditText) findViewById(R.id.activity_other_login_et_nick);
        etPhone = (EditText) findViewById(R.id.activity_other_login_et_phone);
        etCode = (EditText) findViewById(R.id.activity_other_login_et_code);
        tvCoce = (TextView) findViewById(R.id.activity_other_login_tv_check);
        tvAgreement = (TextView) findViewById(R.id.activity_other_login_tv_agreement);
        btnSure = (Button) findViewById(R.id.activity_other_login_btn_sure);

        tvAgreement.setOnClickListener(this);
        tvCoce.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Relies on `leyuUname` and `leyuUserName` having been read from the intent already.
        etNickName.setText(leyuUname);
        // The phone is pre-filled only when the user name contains no ".com" and starts with "1".
        // `leyuUserName` must be non-null and non-empty, or `indexOf`/`substring` throws.
        if (leyuUserName.indexOf(".com") == -1 && "1".equals(leyuUserName.substring(0, 1))) {
            etPhone.setText(leyuUserName);
        }

    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            // Only emptiness and length 11 are checked before requesting a code.
            case R.id.activity_other_login_tv_check:
                KeyBoard.demissKeyBoard(getApplicationContext(), etNickName);
                strPhone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    showToast("请输入手机号");
                } else if (strPhone.length() != 11) {
                    showToast("手机号格式不正确");
                } else {
                    requestCode();
                }
                break;
            case R.id.activity_other_login_tv_agreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            // Checks run in order. Until a code reply arrives `getPhone` is null, so the phone
            // comparison fails with "手机号不一致" and registration cannot proceed. The code itself is
            // sent nowhere; it is only compared with `getCode`.
            case R.id.activity_other_login_btn_sure:
                KeyBoard.demissKeyBoard(getApplicationContext(), etNickName);
                strPhone = etPhone.getText().toString().trim();
                strCode = etCode.getText().toString().trim();
                strNick = etNickName.getText().toString().trim();
                if (TextUtils.isEmpty(strNick)) {
                    showToast("请输入昵称");
                } else if (TextUtils.isEmpty(strPhone)) {
                    showToast("请输入手机号");
                } else if (strPhone.length() != 11) {
                    showToast("手机号格式不正确");
                } else if (!strPhone.equals(getPhone)) {
                    showToast("手机号不一致");
                } else if (!strCode.equals(getCode)) {
                    showToast("验证码不正确");
                } else {
                    updateRegister();
                }

                break;
            case R.id.title_iv_left:
                this.finish();
                AnimUtil.pushRightInAndOut(this);
                break;
        }
    }

    /**
     * Request code 0 marks the code request; its reply is handled in `handleResult`.
     */
    private void requestCode() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("mobile", strPhone);
        params.put("m_area", Constants.m_area + "");
        requestGet("http://api.example/nac_getCodeForSignIn.do", params, 0);
    }

    /**
     * Request code 1 marks registration. `compSource` and `evalType` are sent as fixed "1" values.
     */
    private void updateRegister() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("nickName", strNick);
        params.put("uid", leyuUid);
        params.put("mobile", strPhone);
        params.put("compSource", "1");
        params.put("evalType", "1");
        requestPost("http://api.example/leyuClient_regClient.do", params, 1);
    }

    @Override
    protected void handleResult(int requestCode, String result, boolean isCache) {
        super.handleResult(requestCode, result, isCache);
        System.out.println("-----json:------" + result);
        // The bean is parsed for both request codes, but only the code-0 branch reads it; code 1
        // reparses the raw result.
        BaseBean baseBean = LogicBase.getInstance().parseData(result);
        switch (requestCode) {
            case 0:

                // A bean code of 1 stores the returned mobile and code. A reply whose message is
                // exactly "手机号已经存在" instead hands the trimmed phone back with result code 2 and
                // closes.
                if (baseBean.getCode() == 1) {
                    try {
                        showToast("验证码已发送，请注意查收");
                        code = LogicPersonal.parseGetCode(baseBean.getData());
                        getPhone = code.getMobile();
                        getCode = code.getNumber();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("手机号已经存在".equals(baseBean.getMsg())) {
                    showToast("您已经是血糖高管用户，请输入密码登录");
                    Intent intent = new Intent();
                    intent.putExtra("userPhone", etPhone.getText().toString().trim());
                    setResult(2, intent);
                    finish();
                }
                break;
            // Success requires the top-level status field to equal "success". Then result code 1
            // carries `loginSuccess` = 1 and the whole raw response. A missing status key throws
            // `JSONException`, which is caught without a toast.
            case 1://保存用户相关信息成功后跳转
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if ("success".equals(jsonObject.getString("status"))) {
                        Intent intent = new Intent();
                        intent.putExtra("loginSuccess", 1);
                        intent.putExtra("loginResult", result);
                        setResult(1, intent);
                        this.finish();
                        AnimUtil.pushRightInAndOut(this);
                    } else {
                        showToast("注册失败,请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        // Adds nothing to the base call; all replies here are handled in `handleResult`.
        super.handleJson(reqeustCode, jsonString);
    }
}
