/*
 * Activates VIP with a card code. The account field is prefilled with the user's phone for
 * non-guests; a click checks both fields and the code length, then sends only the code to the
 * server.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.model.ApiClient;

/**
 * 激活卡激活VIP
 */

public class GetVipActivity extends BaseActivity {

    private String activationCode;
    private EditText userEdit;//用户
    private EditText passwordEdit;//密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_get_vip_layout);
        initListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitleText("激活VIP");
    }

    @Override
    protected void initListeners() {
        userEdit = (EditText) findViewById(R.id.activity_get_vip_edt_user);
        passwordEdit = (EditText) findViewById(R.id.activity_get_vip_edt_pwd);
        findViewById(R.id.activity_get_vip_btn_ok).setOnClickListener(this);
        //把当前登录的用户填入
        if (!getDbHelper().isGuest()) {
            userEdit.setText(getDbHelper().getRealMobilePhone());
        }

    }

    @Override
    protected void onViewClicked(int v) {
        switch (v) {
            case R.id.activity_get_vip_btn_ok:
                String userStr = userEdit.getText().toString();
                // The code is kept in a field, because requestPermissions reads it from there
                // instead of taking a parameter.
                activationCode = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(userStr)) {
                    showToast("账户名不能为空");
                    return;
                } else if (TextUtils.isEmpty(activationCode)) {
                    showToast("激活卡密码不能为空");
                    return;
                } else if (activationCode.length() < 18) {
                    showToast("密码不正确");
                    return;
                }
                requestPermissions();
                break;
        }
    }

    @Override
    protected void retryLoad() {

    }

    private void requestPermissions() {
        // Sends only the activation code; the account text is checked for emptiness but is not
        // part of the request.
        ApiClient.getInstance().activateCode(activity, activationCode, new GetVipCallback(this));
    }
}
