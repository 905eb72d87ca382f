/*
 * Collects a systolic and a diastolic blood-pressure reading as the first screen of a chain of
 * risk screens, keeping both in the RiskPreferences singleton that the later screens also read and
 * write. onCreate inflates the layout and then calls initListeners, which binds the views,
 * prefills them from stored values and wires the buttons. The next button validates and stores the
 * fields in order and stops at the first bad one; if both pass, it opens
 * Risk10_2BloodSugarActivity. The previous button finishes this screen, and the back key shows an
 * exit dialog.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.storage.SharedPrefsHelper;
import com.torriren.sugar.framework.support.keyboard.KeyboardLayout;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.LayoutUtils;
import com.torriren.sugar.helper.DialogHelper;

/**患者风险
 *
 * 血压
 *
 */
public class Risk10_1BloodPressActivity extends BaseActivity implements View.OnFocusChangeListener {
    private TextView tipText;
    private EditText highPressEdit;
    private EditText lowPressEdit;
    /**
     * Built in initViews; initTitleBar dereferences it, so it must exist before the back key is
     * handled.
     */
    private DialogHelper exitDialog;
    private KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_10_1_bingfazheng_blood_press_layout);
        // Must follow setContentLayout, because each findViewById inside initListeners needs the
        // inflated layout.
        initListeners();
    }

    @Override
    protected void initViews() {
        exitDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_bingfazheng_title1));
        setLeftIconWithListener(true, new BloodPressClickListener(this));
    }

    @Override
    protected void initListeners() {
        keyboardLayout = findViewById(R.id.layout_keyboard);
        keyboardLayout.setKeyboardListener(new KeyboardVisibilityListener(this));

        LayoutUtils.listenKeyboardVisibility(this, new BloodPressToggleListener(this));
        tipText = findViewById(R.id.tv_tip);
        highPressEdit = findViewById(R.id.edit_high_press);
        lowPressEdit = findViewById(R.id.edit_low_press);

        highPressEdit.setOnFocusChangeListener(this);
        lowPressEdit.setOnFocusChangeListener(this);
        // Placed after the findViewById calls, since prefilling writes into tipText and both edit
        // fields.
        requestPermissions();

        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * The focused field's window position is captured and passed to a task posted 100 ms later on
     * searchHandler, so the task runs after this callback returns; losing focus schedules nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only reacts once a soft keyboard height has been stored
        if (SharedPrefsHelper.getInstance(activity).getInt("SoftKeyboardHeight", 0) > 100) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            if (hasFocus) {
                searchHandler.postDelayed(new BloodPressKeyboardScrollTask(this, location), 100L);
            }
        }
    }

    /**
     * 获取sp若无数据则不显示
     */
    private void requestPermissions() {
        // TextUtils.isEmpty treats null and "" alike, so a missing stored value leaves its field
        // blank, and if both are missing the tip stays unchanged.
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getSp()) || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getDp())) {
            tipText.setText(getString(R.string.risk_tip2));
        }
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getSp()))
            highPressEdit.setText(RiskPreferences.getInstance(activity).getSp());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getDp()))
            lowPressEdit.setText(RiskPreferences.getInstance(activity).getDp());
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.btn_next:
                // The trimmed text is what gets stored, so " 120 " is saved as "120".
                String highPressStr = highPressEdit.getText().toString().trim();
                String lowPressStr = lowPressEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(highPressStr)) {
                    float htp;
                    try {
                        // Text such as "12a" throws NumberFormatException and gets the same toast
                        // as an out-of-range value, ending the click without navigating.
                        htp = Float.valueOf(highPressStr);
                    } catch (NumberFormatException e) {
                        showToastRes(R.string.risk_high_press_normal_data);
                        return;
                    }
                    // Systolic must lie in 60 to 220 inclusive: 59.5 is rejected, while 220 is
                    // kept as the typed text rather than the parsed float.
                    if (htp < 60 || htp > 220) {
                        showToastRes(R.string.risk_high_press_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setSp(highPressStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setSp("");
                // A blank systolic field was stored as "" above, clearing any older value, so
                // blank fields never block navigation.
                if (!TextUtils.isEmpty(lowPressStr)) {
                    float ltp;
                    try {
                        ltp = Float.valueOf(lowPressStr);
                    } catch (NumberFormatException e) {
                        showToastRes(R.string.risk_low_press_normal_data);
                        return;
                    }
                    // Diastolic must lie in 0 to 130 inclusive; if it fails, the systolic value
                    // has already been saved.
                    if (ltp < 0 || ltp > 130) {
                        showToastRes(R.string.risk_low_press_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setDp(lowPressStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setDp("");

                // Reached only when each field is blank or valid.
                startActivity(new Intent(Risk10_1BloodPressActivity.this, Risk10_2BloodSugarActivity.class));
                ActivityTransition.applySlideInTransition(Risk10_1BloodPressActivity.this);
                break;
            case R.id.btn_pre:
                finish();
                ActivityTransition.applyPushRightTransition(Risk10_1BloodPressActivity.this);
                break;
        }
    }

    /**
     * Opens the exit confirmation; the outcome of confirming is handled by BloodPressNextCallback.
     */
    final void initTitleBar() {
        exitDialog.showDialog(getString(R.string.risk_exit_tip), getString(R.string.ensure), getString(R.string.cancel), new BloodPressNextCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handling does not finish the
        // activity; the dialog is shown instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initTitleBar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void retryLoad() {

    }
}
