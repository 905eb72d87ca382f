/*
 * Third risk screen: collects two insulin readings, prefilling them from RiskPreferences and
 * saving them back when next is pressed and both pass their checks. onCreate sets the layout and
 * calls initListeners, which binds views, attaches the focus listener and shows stored values. On
 * next, the first field is checked against 30 and the second against 300, and each is saved as
 * soon as it passes. The first failure shows a toast and stops; otherwise Risk10_4BloodFatActivity
 * opens. Previous finishes the screen, and the back key shows the exit dialog.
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
 * 空腹胰岛素、餐后胰岛素
 *
 */
public class Risk10_3InsulinActivity extends BaseActivity implements View.OnFocusChangeListener {
    private TextView tipText;
    private EditText insulinEdit;
    private EditText insulin2hEdit;
    /**
     * Set in initViews; initTitleBar needs it.
     */
    private DialogHelper exitDialog;
    private KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_10_3_bingfazheng_insulin_layout);
        // Follows setContentLayout so that the findViewById calls can find the views.
        initListeners();
    }

    @Override
    protected void initViews() {
        exitDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_bingfazheng_title3));
        setLeftIconWithListener(true, new InsulinClickListener(this));
    }

    @Override
    protected void initListeners() {
        keyboardLayout = findViewById(R.id.layout_keyboard);
        keyboardLayout.setKeyboardListener(new InsulinKeyboardListener(this));

        LayoutUtils.listenKeyboardVisibility(this, new InsulinSoftKeyboardListener(this));
        tipText = findViewById(R.id.tv_tip);
        insulinEdit = findViewById(R.id.edit_insulin);
        insulin2hEdit = findViewById(R.id.edit_insulin2h);

        insulinEdit.setOnFocusChangeListener(this);
        insulin2hEdit.setOnFocusChangeListener(this);
        // Runs once both edit fields and tipText are bound, since it writes into them.
        requestPermissions();

        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * On gaining focus, the field's window coordinates are handed to an InsulinKeyboardScrollTask
     * posted with a 100 ms delay on searchHandler; losing focus posts nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only reacts once a soft keyboard height has been stored
        if (SharedPrefsHelper.getInstance(activity).getInt("SoftKeyboardHeight", 0) > 100) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            if (hasFocus) {
                searchHandler.postDelayed(new InsulinKeyboardScrollTask(this, location), 100L);
            }
        }
    }

    /**
     * 获取sp若无数据则不显示
     */
    private void requestPermissions() {
        // The tip changes if either stored value is non-empty; the fields are then filled one by
        // one, and those whose stored value is null or "" stay blank.
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getFins())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getP2ins())) {
            tipText.setText(getString(R.string.risk_tip2));
        }
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getFins()))
            insulinEdit.setText(RiskPreferences.getInstance(activity).getFins());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getP2ins()))
            insulin2hEdit.setText(RiskPreferences.getInstance(activity).getP2ins());
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.btn_next:
                String fastInsulinStr = insulinEdit.getText().toString().trim();
                String twoHInsulinStr = insulin2hEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(fastInsulinStr)) {
                    float fast;
                    try {
                        // Text that is not a float, for example "5,2", throws
                        // NumberFormatException and ends the click with the first field's toast.
                        fast = Float.valueOf(fastInsulinStr);
                    } catch (NumberFormatException e) {
                        showToastRes(R.string.risk_insulin_normal_data);
                        return;
                    }
                    // Upper bound only: 12.5 is saved as typed, 30 is allowed, and 30.5 is
                    // rejected.
                    if (fast > 30) {
                        showToastRes(R.string.risk_insulin_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setFins(fastInsulinStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setFins("");
                // Reached once the first field is saved or cleared to "", so a later failure keeps
                // that first value.
                if (!TextUtils.isEmpty(twoHInsulinStr)) {
                    float f2h;
                    try {
                        f2h = Float.valueOf(twoHInsulinStr);
                    } catch (NumberFormatException e) {
                        showToastRes(R.string.risk_insulin_2h_normal_data);
                        return;
                    }
                    // The second field allows up to 300, ten times the first field's limit: 250 is
                    // saved and 300.1 is rejected.
                    if (f2h > 300) {
                        showToastRes(R.string.risk_insulin_2h_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setP2ins(twoHInsulinStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setP2ins("");

                // Reached only when both fields are blank or within their limits.
                startActivity(new Intent(Risk10_3InsulinActivity.this, Risk10_4BloodFatActivity.class));
                ActivityTransition.applySlideInTransition(activity);
                break;

            case R.id.btn_pre:
                // Returns to the previous screen without saving this screen's edits.
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
        }
    }

    /**
     * Opens the exit confirmation; confirming is handled by InsulinNextCallback.
     */
    final void initTitleBar() {
        exitDialog.showDialog(getString(R.string.risk_exit_tip), getString(R.string.ensure), getString(R.string.cancel), new InsulinNextCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so leaving goes through the dialog; other keys use
        // the default handling.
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
