/*
 * Verifies the currently bound phone before it is changed. The screen shows the current number and
 * sends a code to it; on a matching code it opens BindingMobileNumberActivity in change mode for
 * the new number. It reuses the binding layout, hiding the phone field and relabelling the submit
 * button "确定". When the child returns data with changebindmobile_isfrom set to 1, this screen
 * finishes as well.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

import java.util.Calendar;

/**
 * 更换手机号
 */
public class ChangeBindingMobileNumberActivity extends BaseActivity {

    private EditText codeEdit;


    /**
     * Starts empty, so any non-empty code fails the match until this holds the expected code.
     */
    String boundCode = "";
    int countdown = 59;
    private PopupHelper confirmPopup;
    int fromType;
    private String currentMobile;
    private TextView currentMobileText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bindingmobilenumber_layout);
        initListeners();

    }

    @Override
    protected void initViews() {
        confirmPopup = new PopupHelper(activity);
        // The caller passes this under "changebindmobile". It is both displayed and used as the
        // target of the code request.
        currentMobile = getIntent().getStringExtra("changebindmobile");
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.changebindmobile));
    }

    @Override
    protected void initListeners() {
        currentMobileText = (TextView) findViewById(R.id.activity_bindmobile_changephone);
        currentMobileText.setVisibility(View.VISIBLE);
        currentMobileText.setText(currentMobile);
        findViewById(R.id.activity_bindmobile_phoneedt).setVisibility(View.GONE);
        codeEdit = (EditText) findViewById(R.id.activity_bindmobile_codeedt);
        // Despite its name, this holds the submit button, relabelled to "确定".
        titleText = (TextView) findViewById(R.id.activity_bindmobile_gobind);
        titleText.setText("确定");
        findViewById(R.id.activity_bindmobile_codebtn).setOnClickListener(this);
        titleText.setOnClickListener(this);
        findViewById(R.id.activity_bindmobile_notmobileclick).setOnClickListener(this);

        codeEdit.addTextChangedListener(new ChangeCodeWatcher(this));

    }

    final boolean checkInput(boolean isClick) {
        if (!isClick) {
            findViewById(R.id.activity_bindmobile_gobind).setBackgroundResource(R.drawable.bg_shape_btn_gray);

        }

        //校验码
        String code = codeEdit.getText().toString().trim();
        // The same pattern as the binding screen applies: gray first, then green only when a code
        // has been typed.
        if (!isClick && !TextUtils.isEmpty(code)) {
            findViewById(R.id.activity_bindmobile_gobind).setBackgroundResource(R.drawable.bg_green_selector);
        }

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

        if (isClick) {
            Intent intent = new Intent(activity, BindingMobileNumberActivity.class);
            // Extra value 1 gives the child screen its change-phone title and hint. Starting it
            // for a result lets onActivityResult close this screen when the child reports success.
            intent.putExtra("bindmobileisfrom", 1);
            startActivityForResult(intent, 0);
            ActivityTransition.applySlideInTransition(this);
        }

        return true;
    }


    @Override
    protected void onViewClicked(int resId) {
        switch (resId) {
            case R.id.activity_bindmobile_codebtn:
                sendCode(currentMobile);
                break;
            case R.id.activity_bindmobile_gobind:
                checkInput(true);
                break;
            case R.id.activity_bindmobile_notmobileclick:
                // Shows the popup for users who can't receive the code.
                // CallServicePermissionCallback handles the choice.
                confirmPopup.showUnableGetCode(getWindow().getDecorView(), new CallServicePermissionCallback(ChangeBindingMobileNumberActivity.this));
                break;
            default:
                break;


        }
    }

    private void sendCode(String phone) {
        findViewById(R.id.activity_bindmobile_codebtn).setEnabled(false);
        Calendar c = Calendar.getInstance();
        String currentTime = DateUtils2.formatDate(c, "yyyyMMddHHmmss");
        // Unlike the binding screen, this requests the code through getRetrievePwdCode and passes
        // AppConfig.defaultPageSize as an extra string argument. It shows no loading indicator,
        // and its signature is built the same way.
        ApiClient.getInstance().getRetrievePwdCode(activity, phone, AppConfig.defaultPageSize + "", currentTime, Md5Utils.md5(phone + "SIGN_SALT_PLACEHOLDER" + DateUtils2.formatDateString(currentTime,
                "yyyyMMddHHmmss")), new ChangeMobileCodeCallback(ChangeBindingMobileNumberActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the child finishes without setting result data, this screen stays open.
        if (data == null) {
            return;
        }
        int isfromto = data.getIntExtra("changebindmobile_isfrom", 0);
        if (isfromto == 1) {
            finish();
        }
    }

    public Handler handler = new ChangeMobileCountdownHandler(ChangeBindingMobileNumberActivity.this);

    @Override
    protected void retryLoad() {

    }
}
