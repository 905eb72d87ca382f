/*
 * Fifth risk screen: collects four kidney-related readings, prefilling them from RiskPreferences
 * and saving them back when next passes validation, then opens Risk11ChooseDrugActivity. onCreate
 * sets the layout and calls initListeners, which binds the fields, attaches the focus listener,
 * restores stored values and wires the buttons. Each non-blank field is parsed with parseInput,
 * which maps bad text to positive infinity so that it fails every upper bound. Fields are checked
 * and saved one at a time, and the first failure shows its toast and stops. Previous finishes the
 * screen, and the back key opens the exit dialog.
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

/**患者风险-肾脏
 *
 */
public class Risk10_5RenalActivity extends BaseActivity implements View.OnFocusChangeListener {
    private TextView tipText;
    private EditText uaEdit;
    private EditText bunEdit;
    private EditText urineEdit;
    private EditText gfrEdit;
    /**
     * Created in initViews; initTitleBar shows it.
     */
    private DialogHelper exitDialog;
    private KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_10_5_bingfazheng_renal_layout);
        // Follows setContentLayout so that the view lookups inside have a layout to search.
        initListeners();
    }

    @Override
    protected void initViews() {
        exitDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_bingfazheng_title5));
        setLeftIconWithListener(true, new RenalBackListener(this));
    }

    @Override
    protected void initListeners() {
        keyboardLayout = findViewById(R.id.layout_keyboard);
        keyboardLayout.setKeyboardListener(new RenalKeyboardListener(this));

        LayoutUtils.listenKeyboardVisibility(this, new RenalKeyboardCallback(this));
        tipText = findViewById(R.id.tv_tip);
        uaEdit = findViewById(R.id.edit_ua);
        bunEdit = findViewById(R.id.edit_BUN);
        urineEdit = findViewById(R.id.edit_urine);
        gfrEdit = findViewById(R.id.edit_GFR);

        uaEdit.setOnFocusChangeListener(this);
        bunEdit.setOnFocusChangeListener(this);
        urineEdit.setOnFocusChangeListener(this);
        gfrEdit.setOnFocusChangeListener(this);
        // Requires tipText and the four edit fields to be bound already, since it writes into
        // them.
        requestPermissions();

        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Gaining focus posts a KeyboardHeightRunnable with the field's window coordinates, delayed
     * 100 ms on searchHandler; losing focus posts nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only reacts once a soft keyboard height has been stored
        if (SharedPrefsHelper.getInstance(activity).getInt("SoftKeyboardHeight", 0) > 100) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            if (hasFocus) {
                searchHandler.postDelayed(new KeyboardHeightRunnable(this, location), 100L);
            }
        }
    }

    /**
     * 获取sp若无数据则不显示
     */
    private void requestPermissions() {
        // The tip switches if any of the four stored values is non-empty; fields whose stored
        // value is null or "" stay blank.
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getUa())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getBun())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getUaer())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getGlomerulus())) {
            tipText.setText(getString(R.string.risk_tip2));
        }
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getUa()))
            uaEdit.setText(RiskPreferences.getInstance(activity).getUa());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getBun()))
            bunEdit.setText(RiskPreferences.getInstance(activity).getBun());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getUaer()))
            urineEdit.setText(RiskPreferences.getInstance(activity).getUaer());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getGlomerulus()))
            gfrEdit.setText(RiskPreferences.getInstance(activity).getGlomerulus());
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            // Case order in the switch has no effect; previous simply finishes without saving
            // edits made here.
            case R.id.btn_pre:
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
            case R.id.btn_next:
                // The trimmed text is both checked and stored.
                String uaStr = uaEdit.getText().toString().trim();
                String bunStr = bunEdit.getText().toString().trim();
                String urineStr = urineEdit.getText().toString().trim();
                String gfrStr = gfrEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(uaStr)) {
                    // parseInput runs twice here with the same result. The range is 100 to 5000
                    // inclusive, and bad text becomes infinity, which is above 5000, so "x" is
                    // rejected while 350 is saved.
                    if (parseInput(uaStr) < 100 || parseInput(uaStr) > 5000) {
                        showToastRes(R.string.risk_ua_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setUa(uaStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setUa("");
                // A blank uaEdit was saved as "", clearing older data without blocking the click.
                if (!TextUtils.isEmpty(bunStr)) {
                    float bun = parseInput(bunStr);
                    // Only an upper bound of 50 applies, so any parsed value at or below 50 is
                    // stored; unparsable text, as infinity, is rejected.
                    if (bun > 50) {
                        showToastRes(R.string.risk_BUN_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setBun(bunStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setBun("");

                if (!TextUtils.isEmpty(urineStr)) {
                    float urine = parseInput(urineStr);
                    // Upper bound 4000; a failure here leaves the two earlier fields already
                    // saved.
                    if (urine > 4000) {
                        showToastRes(R.string.risk_urine_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setUaer(urineStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setUaer("");

                if (!TextUtils.isEmpty(gfrStr)) {
                    // Range 40 to 500 inclusive: 39 and the infinity from bad text are rejected,
                    // while 90 is stored.
                    if (parseInput(gfrStr) < 40 || parseInput(gfrStr) > 500) {
                        showToastRes(R.string.risk_GFR_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setGlomerulus(gfrStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setGlomerulus("");

                // Reached only when all four fields are blank or valid.
                startActivity(new Intent(Risk10_5RenalActivity.this, Risk11ChooseDrugActivity.class));
                ActivityTransition.applySlideInTransition(activity);
                break;
        }
    }

    /**
     * Catches NumberFormatException and returns Float.POSITIVE_INFINITY, which is greater than
     * every limit used above, so unparsable text reaches the error toast in each check.
     */
    private static float parseInput(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return Float.POSITIVE_INFINITY;
        }
    }

    final void initTitleBar() {
        // Opens the exit confirmation; confirming is handled by RenalChoiceCallback.
        exitDialog.showDialog(getString(R.string.risk_exit_tip), getString(R.string.ensure), getString(R.string.cancel), new RenalChoiceCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default finish does not run.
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
