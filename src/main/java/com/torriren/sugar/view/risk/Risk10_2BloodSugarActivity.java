/*
 * Second risk screen: collects three blood-sugar readings, prefilling them from RiskPreferences
 * and writing them back when the next button passes validation. onCreate calls initListeners after
 * the layout is set, so views can be bound, focus listeners attached and stored values shown. On
 * next, the three fields are checked in order and each is saved as soon as it passes. The first
 * failure shows its own toast and stops; success opens Risk10_3InsulinActivity. The previous
 * button finishes this screen, and the back key opens the exit dialog.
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

/**患者风险-血糖
 *
 */
public class Risk10_2BloodSugarActivity extends BaseActivity implements View.OnFocusChangeListener {
    private TextView tipText;
    private EditText bloodSugarEdit;
    private EditText sugar2hEdit;
    private EditText proteinSugarEdit;
    /**
     * Created in initViews and used only by initTitleBar.
     */
    private DialogHelper exitDialog;
    private KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_10_2_bingfazheng_blood_sugar_layout);
        // Called here after setContentLayout, because the view lookups it performs would find
        // nothing without the layout.
        initListeners();
    }

    @Override
    protected void initViews() {
        exitDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_bingfazheng_title2));
        setLeftIconWithListener(true, new BloodSugarClickListener(this));
    }

    @Override
    protected void initListeners() {
        keyboardLayout = findViewById(R.id.layout_keyboard);
        keyboardLayout.setKeyboardListener(new BloodSugarKeyboardListener(this));

        LayoutUtils.listenKeyboardVisibility(this, new BloodSugarSoftKeyboardListener(this));
        tipText = findViewById(R.id.tv_tip);
        bloodSugarEdit = findViewById(R.id.edit_sugar);
        sugar2hEdit = findViewById(R.id.edit_sugar_2h);
        proteinSugarEdit = findViewById(R.id.edit_sugar_danbai);

        bloodSugarEdit.setOnFocusChangeListener(this);
        sugar2hEdit.setOnFocusChangeListener(this);
        proteinSugarEdit.setOnFocusChangeListener(this);
        // Must come after the three edit fields and tipText are bound, because it writes into
        // them.
        requestPermissions();

        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Only a gain of focus posts work: the view's window coordinates go to a
     * BloodSugarKeyboardScrollTask that runs 100 ms later through searchHandler.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only reacts once a soft keyboard height has been stored
        if (SharedPrefsHelper.getInstance(activity).getInt("SoftKeyboardHeight", 0) > 100) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            if (hasFocus) {
                searchHandler.postDelayed(new BloodSugarKeyboardScrollTask(this, location), 100L);
            }
        }
    }

    /**
     * 获取sp若无数据则不显示
     */
    private void requestPermissions() {
        // The tip switches to risk_tip2 when any one of the three stored values is non-empty; null
        // and "" both count as empty.
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getPfg())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getRiskP2g())
                || !TextUtils.isEmpty(RiskPreferences.getInstance(activity).getGhb())) {
            tipText.setText(getString(R.string.risk_tip2));
        }
        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getPfg()))
            bloodSugarEdit.setText(RiskPreferences.getInstance(activity).getPfg());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getRiskP2g()))
            sugar2hEdit.setText(RiskPreferences.getInstance(activity).getRiskP2g());

        if (!TextUtils.isEmpty(RiskPreferences.getInstance(activity).getGhb()))
            proteinSugarEdit.setText(RiskPreferences.getInstance(activity).getGhb());
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.btn_next:
                // Each value is trimmed first, and the trimmed text, not the parsed float, is what
                // gets stored.
                String sugar = bloodSugarEdit.getText().toString().trim();
                String twoHSugar = sugar2hEdit.getText().toString().trim();
                String proteinSugar = proteinSugarEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(sugar)) {
                    float sgr;
                    try {
                        // Non-numeric text such as "6.o" throws NumberFormatException and ends the
                        // click with this field's toast.
                        sgr = Float.valueOf(sugar);
                    } catch (NumberFormatException e) {
                        showToastRes(R.string.risk_sugar_normal_data);
                        return;
                    }
                    // Only an upper bound applies: 7.2 and 30 are stored, while 30.1 is rejected.
                    if (sgr > 30) {
                        showToastRes(R.string.risk_sugar_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setPfg(sugar);
                    }
                } else
                    RiskPreferences.getInstance(activity).setPfg("");
                // A blank first field was saved as "", which clears an earlier entry instead of
                // rejecting the click.
                if (!TextUtils.isEmpty(twoHSugar)) {
                    float thSgr;
                    try {
                        thSgr = Float.valueOf(twoHSugar);
                    } catch (NumberFormatException e) {
                        showToastRes(R.string.risk_sugar_2h_normal_data);
                        return;
                    }
                    // The second reading has the same limit of 30; if it fails, the first reading
                    // is already saved.
                    if (thSgr > 30) {
                        showToastRes(R.string.risk_sugar_2h_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setRiskP2g(twoHSugar);
                    }
                } else
                    RiskPreferences.getInstance(activity).setRiskP2g("");
                if (!TextUtils.isEmpty(proteinSugar)) {
                    float prIng;
                    try {
                        prIng = Float.valueOf(proteinSugar);
                    } catch (NumberFormatException e) {
                        showToastRes(R.string.risk_sugar_danbai_normal_data);
                        return;
                    }
                    // The third reading also stops at 30; each field has its own toast string, so
                    // the message differs per field.
                    if (prIng > 30) {
                        showToastRes(R.string.risk_sugar_danbai_normal_data);
                        return;
                    } else {
                        RiskPreferences.getInstance(activity).setGhb(proteinSugar);
                    }
                } else
                    RiskPreferences.getInstance(activity).setGhb("");
                // Reached only when all three fields are blank or within their limits.
                startActivity(new Intent(Risk10_2BloodSugarActivity.this, Risk10_3InsulinActivity.class));
                ActivityTransition.applySlideInTransition(activity);
                break;
            case R.id.btn_pre:
                finish();
                // Leaves without saving edits made on this screen; values saved earlier stay in
                // RiskPreferences.
                ActivityTransition.applyPushRightTransition(this);
                break;
        }
    }

    /**
     * Shows the exit confirmation; confirming is handled by BloodSugarNextCallback.
     */
    final void initTitleBar() {
        exitDialog.showDialog(getString(R.string.risk_exit_tip), getString(R.string.ensure), getString(R.string.cancel), new BloodSugarNextCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true stops the default finish, so leaving goes through the
        // dialog.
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
