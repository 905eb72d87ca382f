/*
 * Fourth risk screen: collects five blood-lipid readings, prefilling them from RiskPreferences and
 * saving each back when next passes validation. onCreate sets the layout and calls initListeners,
 * which binds the five fields, attaches the shared focus listener, restores stored values and
 * wires the buttons. Every non-blank field is parsed with parseLipid, whose NaN result for bad
 * text fails the same upper-bound test as a too-large number. Fields are checked and saved one at
 * a time, stopping at the first failure, and success opens Risk10_5RenalActivity. The back key
 * routes through the exit dialog.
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
 * 血脂
 *
 */
public class Risk10_4BloodFatActivity extends BaseActivity implements View.OnFocusChangeListener {
    private TextView tipText;
    private EditText triglycerideEdit;
    private EditText cholEdit;
    private EditText hdlcEdit;
    private EditText ldlcEdit;
    private EditText vldlEdit;
    /**
     * Built in initViews and shown by initTitleBar.
     */
    private DialogHelper exitDialog;
    private KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_10_4_bingfazheng_blood_fat_layout);
        // After setContentLayout, so the lookups in initListeners resolve against the inflated
        // layout.
        initListeners();
    }

    @Override
    protected void initViews() {
        exitDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_bingfazheng_title4));
        setLeftIconWithListener(true, new BloodFatClickListener(this));
    }

    @Override
    protected void initListeners() {
        keyboardLayout = findViewById(R.id.layout_keyboard);
        keyboardLayout.setKeyboardListener(new BloodFatKeyboardListener(this));

        LayoutUtils.listenKeyboardVisibility(this, new BloodFatSoftKeyboardListener(this));
        tipText = findViewById(R.id.tv_tip);
        triglycerideEdit = findViewById(R.id.edit_triglyceride);
        cholEdit = findViewById(R.id.edit_chol);
        hdlcEdit = findViewById(R.id.edit_hdlc);
        ldlcEdit = findViewById(R.id.edit_ldlc);
        vldlEdit = findViewById(R.id.edit_vldl);

        triglycerideEdit.setOnFocusChangeListener(this);
        cholEdit.setOnFocusChangeListener(this);
        hdlcEdit.setOnFocusChangeListener(this);
        ldlcEdit.setOnFocusChangeListener(this);
        vldlEdit.setOnFocusChangeListener(this);
        // Needs tipText and all five edit fields bound first, as it writes into them.
        requestPermissions();

        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Gaining focus posts a BloodFatFocusRunnable carrying the field's window coordinates, delayed
     * 100 ms on searchHandler; losing focus schedules nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only reacts once a soft keyboard height has been stored
        if (SharedPrefsHelper.getInstance(activity).getInt("SoftKeyboardHeight", 0) > 100) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            if (hasFocus) {
                searchHandler.postDelayed(new BloodFatFocusRunnable(this, location), 100L);
            }
        }
    }

    /**
     * 获取sp若无数据则不显示
     */
    private void requestPermissions() {
        // Any one non-empty stored lipid value switches the tip; each field is then filled only
        // from a non-empty stored value, so null or "" leaves it blank.
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getTg())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getTc())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getHdlc())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getLdl())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getVldl())) {
            tipText.setText(getString(R.string.risk_tip2));
        }
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getTg()))
            triglycerideEdit.setText(RiskPreferences.getInstance(activity).getTg());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getTc()))
            cholEdit.setText(RiskPreferences.getInstance(activity).getTc());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getHdlc()))
            hdlcEdit.setText(RiskPreferences.getInstance(activity).getHdlc());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getLdl()))
            ldlcEdit.setText(RiskPreferences.getInstance(activity).getLdl());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getVldl()))
            vldlEdit.setText(RiskPreferences.getInstance(activity).getVldl());
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.btn_next:
                // Values are trimmed before checking, and the trimmed text is what gets stored.
                String tgStr = triglycerideEdit.getText().toString().trim();
                String tcStr = cholEdit.getText().toString().trim();
                String hdlcStr = hdlcEdit.getText().toString().trim();
                String ldlcStr = ldlcEdit.getText().toString().trim();
                String vldlStr = vldlEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(tgStr)) {
                    float tg = parseLipid(tgStr);
                    // Written as a negated <= so that NaN also fails: NaN <= 40 is false, so "abc"
                    // is rejected just like 40.5, while 40 and 1.7 are stored.
                    if (!(tg <= 40)) {
                        showToastRes(R.string.risk_triglyceride_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setTg(tgStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setTg("");

                // Blank triglyceride text was stored as "", clearing older data, and does not
                // block the click.
                if (!TextUtils.isEmpty(tcStr)) {
                    float tc = parseLipid(tcStr);
                    // The cholEdit value must not exceed 20; bad text fails through NaN in the
                    // same way.
                    if (!(tc <= 20)) {
                        showToastRes(R.string.risk_chol_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setTc(tcStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setTc("");

                if (!TextUtils.isEmpty(hdlcStr)) {
                    float hdlc = parseLipid(hdlcStr);
                    // The hdlcEdit value must not exceed 10; by this point the two earlier fields
                    // are already saved even if this one fails.
                    if (!(hdlc <= 10)) {
                        showToastRes(R.string.risk_hdlc_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setHdlc(hdlcStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setHdlc("");

                if (!TextUtils.isEmpty(ldlcStr)) {
                    float ldLc = parseLipid(ldlcStr);
                    // The ldlcEdit value must not exceed 15.
                    if (!(ldLc <= 15)) {
                        showToastRes(R.string.risk_ldlc_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setLdl(ldlcStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setLdl("");

                if (!TextUtils.isEmpty(vldlStr)) {
                    float vldl = parseLipid(vldlStr);
                    // The vldlEdit limit is the tightest, 2: 1.9 is stored and 2.1 is rejected.
                    if (!(vldl <= 2)) {
                        showToastRes(R.string.risk_vldl_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setVldl(vldlStr);
                    }
                } else
                    RiskPreferences.getInstance(activity).setVldl("");

                // Reached only when all five fields are blank or within their limits.
                startActivity(new Intent(Risk10_4BloodFatActivity.this, Risk10_5RenalActivity.class));
                ActivityTransition.applySlideInTransition(activity);
                break;

            case R.id.btn_pre:
                // Leaves without saving this screen's edits.
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
        }
    }

    /**
     * Turns a NumberFormatException into Float.NaN rather than letting it escape, so callers need
     * no try block; ordered comparisons with NaN are always false, which the negated checks above
     * rely on.
     */
    private static float parseLipid(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    final void initTitleBar() {
        // Opens the exit confirmation; confirming is handled by BloodFatNextCallback.
        exitDialog.showDialog(getString(R.string.risk_exit_tip), getString(R.string.ensure), getString(R.string.cancel), new BloodFatNextCallback(this));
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
