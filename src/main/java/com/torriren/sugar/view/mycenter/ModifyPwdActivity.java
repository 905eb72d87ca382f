/*
 * Lets the user change their password. The title-bar save button is wired to
 * ModifyPwdClickListener, and requestPermissions checks the three fields before sending the change
 * through ApiClient with ModifyPwdCallback. The forget-password link opens LookBackPwdActivity.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.personalcenter.LookBackPwdActivity;

public class ModifyPwdActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_modify_pwd);
        initListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.settings_modify_pwd));
        setBackEnabled(true);
        setRightTextWithListener(true, getString(R.string.settings_modify_pwd_save), new ModifyPwdClickListener(this));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    protected void retryLoad() {

    }

    /**
     * Checks run in order and only the first failure shows a toast; e.g. a new password "abc12"
     * fails at length 5 < 6, so the confirm field is never checked. Input is not trimmed, so
     * spaces count toward the length. The request is sent only when both new entries are at least
     * 6 characters and equal, using the phone number from UserPrefs.
     */
    final void requestPermissions() {
        String oldPwd = ((EditText) findViewById(R.id.edt_oldpwd)).getText().toString();
        String newPwd = ((EditText) findViewById(R.id.edt_newpwd)).getText().toString();
        String rePwd = ((EditText) findViewById(R.id.edt_confirmPwd)).getText().toString();

        if (TextUtils.isEmpty(oldPwd)) {
            showToast(getString(R.string.settings_modify_pwd_hint_oldpwd));
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast(getString(R.string.settings_modify_pwd_tip_null_newpwd));
        } else if (newPwd.length() < 6) {
            showToast(getString(R.string.settings_modify_pwd_tip_pwd));
        } else if (TextUtils.isEmpty(rePwd)) {
            showToast(getString(R.string.settings_modify_pwd_tip_null_confirmpwd));
        } else if (rePwd.length() < 6) {
            showToast(getString(R.string.settings_modify_pwd_tip_pwd));
        } else if (!newPwd.equals(rePwd)) {
            showToast(getString(R.string.tip_repwd_same_null));
        } else {
            ApiClient.getInstance().updatePassword(activity, UserPrefs.getInstance(activity).getRealMobilePhone(), oldPwd, newPwd, rePwd, new ModifyPwdCallback(this));
        }
    }

    @Override
    protected void onViewClicked(int vId) {
        switch (vId) {
            case R.id.tv_forget_pwd:
                startActivityThrottled(new Intent(activity, LookBackPwdActivity.class));
                break;
            default:
                break;
        }

    }
}
