/*
 * Binds a phone number in two steps: the user requests a code for a valid number, then submits the
 * number with that code. sendCode disables the code button and requests a code signed with an MD5
 * of the phone, a fixed string and the time. checkInput serves both the text watchers, where it
 * only recolors the submit button, and the submit click, where it toasts the first failed check or
 * sends bindOtherAccount. Opened with extra value 1, as ChangeBindingMobileNumberActivity does,
 * the screen uses change-phone wording.
 */
package com.torriren.sugar.view.mycenter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindingMobileNumberActivity extends BaseActivity {

    EditText phoneEdit;
    private EditText codeEdit;

    /**
     * Both start empty, so checkInput fails with tip_code_get_null until they hold a number and
     * code to compare against.
     */
    String boundMobile = "", boundCode = "";
    int countdown = 59;
    private DialogHelper accountManager;
    int fromType;

    int fromTypeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bindingmobilenumber_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        accountManager = new DialogHelper(activity);

        // The value is 1 when launched from ChangeBindingMobileNumberActivity and 0 by default. It
        // picks the title and the phone hint.
        fromTypeCode = getIntent().getIntExtra("bindmobileisfrom", 0);

    }

    @Override
    protected void initData() {
        if (fromTypeCode == 1) {
            setTitleText(getString(R.string.changebindmobile));
        } else {
            setTitleText(getString(R.string.settings_bindmobilenumber));
        }

    }

    @Override
    protected void initListeners() {
        phoneEdit = (EditText) findViewById(R.id.activity_bindmobile_phoneedt);
        codeEdit = (EditText) findViewById(R.id.activity_bindmobile_codeedt);
        findViewById(R.id.activity_bindmobile_codebtn).setOnClickListener(this);
        findViewById(R.id.activity_bindmobile_gobind).setOnClickListener(this);
        // The "can't get code" link is hidden here. Only the change-phone screen uses it.
        findViewById(R.id.activity_bindmobile_notmobileclick).setVisibility(View.GONE);
        if (fromTypeCode == 1) {
            phoneEdit.setHint(getString(R.string.tip_newmobile_null));
        } else {
            phoneEdit.setHint(getString(R.string.tip_mobile_null));
        }
        phoneEdit.addTextChangedListener(new MobileTextWatcher(this));
        codeEdit.addTextChangedListener(new MobileTextWatcher(this));
    }

    /**
     * A false isClick comes from typing and only sets the button colour. A true isClick comes from
     * the submit button: it toasts on failure and sends the request on success. The checks run in
     * order: phone empty, phone format, stored pair present, phone equal to stored phone, code
     * entered, code equal to stored code.
     */
    final boolean checkInput(boolean isClick) {
        //手机号码
        String phone = phoneEdit.getText().toString().trim();

        if (!isClick) {
            // Gray is set first on every typing check, so any early return leaves the button gray.
            // Green follows only a non-empty valid phone and a non-empty code.
            findViewById(R.id.activity_bindmobile_gobind).setBackgroundResource(R.drawable.bg_shape_btn_gray);
        }

        //校验码
        String code = codeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            if (isClick) {
                showToast(getString(R.string.tip_mobile_null));
            }
            return false;

        }

        if (!PhoneUtils.isValidMobile(phone)) {
            if (isClick) {
                showToast(getString(R.string.tip_mobile_error));
            }
            return false;
        }

        if (!isClick && !TextUtils.isEmpty(code)) {
            findViewById(R.id.activity_bindmobile_gobind).setBackgroundResource(R.drawable.bg_green_selector);
        }

        if (!TextUtils.isEmpty(boundMobile) && !TextUtils.isEmpty(boundCode)) {
            // Example: if a code is requested for one number and the field is then edited to
            // another, the check fails here with tip_mobile_code_null, so a code can't be used for
            // a different phone.
            if (!boundMobile.equals(phone)) {
                if (isClick) {
                    showToast(getString(R.string.tip_mobile_code_null));
                }
                return false;
            } else {
                if (TextUtils.isEmpty(code)) {
                    if (isClick) {
                        showToast(getString(R.string.tip_code_null));
                    }
                    return false;
                } else if (!boundCode.equals(code)) {
                    if (isClick) {
                        showToast(getString(R.string.tip_code_error));
                    }
                    return false;
                }
            }
        } else {
            if (isClick) {
                showToast(getString(R.string.tip_code_get_null));
            }

            return false;
        }

        if (isClick) {
            try {
                JSONObject req = new JSONObject();
                // Only the phone goes in the request, because the code was already compared
                // locally with boundCode. BindMobileCallback2 also receives the phone.
                req.put("mobile", phone);
                ApiClient.getInstance().bindOtherAccount(activity, req.toString(), new BindMobileCallback2(BindingMobileNumberActivity.this,
                        phone));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    @Override
    protected void onViewClicked(int resId) {
        switch (resId) {
            case R.id.activity_bindmobile_codebtn:
                String phone = phoneEdit.getText().toString().trim();
                // This uses the same PhoneUtils rule as checkInput, so no code is requested for a
                // number that submission would reject.
                if (!PhoneUtils.isValidMobile(phone)) {
                    showToast(getString(R.string.tip_mobile_error));
                } else {
                    sendCode(phone);
                }
                break;
            case R.id.activity_bindmobile_gobind:

                checkInput(true);

                break;
            default:
                break;
        }
    }

    /**
     * 提示该手机号已绑定
     */
    final void requestPermissions() {
        // Shows a single "确定" button with a blue line background and blue/white text colours,
        // handled by BindMobileEmptyListener.
        ColorStateList textState = getResources().getColorStateList(R.color.color_blue_white_text_selector);

        accountManager.showDialog(getString(R.string.tip_diaolog_title), getString(R.string.settings_title_alreadybind)
                , "确定", R.drawable.bg_blue_line_selector, textState, new BindMobileEmptyListener(this));
    }

    private void sendCode(String phone) {
        // Disabling the button first blocks repeat taps while the request is pending.
        findViewById(R.id.activity_bindmobile_codebtn).setEnabled(false);
        Calendar c = Calendar.getInstance();
        String currentTime = DateUtils2.formatDate(c, "yyyyMMddHHmmss");
        showLoading();
        // The raw timestamp is sent alongside an MD5 of the phone, a fixed string and that same
        // timestamp reformatted by formatDateString. Both come from one currentTime value.
        ApiClient.getInstance().getSignInCode(activity, phone, currentTime, Md5Utils.md5(phone + "SIGN_SALT_PLACEHOLDER" + DateUtils2.formatDateString(currentTime,
                "yyyyMMddHHmmss")), new BindMobileCodeCallback(BindingMobileNumberActivity.this));
    }

    public Handler handler = new BindMobileCountdownHandler(BindingMobileNumberActivity.this);

    @Override
    protected void retryLoad() {

    }

}
