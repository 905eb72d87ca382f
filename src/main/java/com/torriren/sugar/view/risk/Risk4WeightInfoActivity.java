/*
 * Collects height, weight and waistline on three ruler views. Each one starts from the value
 * stored in RiskPreferences when that value is nonzero, and from a gender-specific default
 * otherwise. initViews must run before initListeners, because initListeners reads userStore to
 * choose each ruler's range and starting text. On next, the three text views are parsed back into
 * integers, saved, and Risk5BirthDayActivity is opened. The back key opens an exit confirmation
 * dialog instead of leaving.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.otherview.RistRulerView;

public class Risk4WeightInfoActivity extends BaseActivity {

    TextView heightText;
    TextView weightText;
    TextView waistlineText;
    private RistRulerView heightRuler;
    private RistRulerView weightRuler;
    private RistRulerView waistlineRuler;
    private DialogHelper confirmDialog;
    /**
     * Shows the waistline after formatFeetInch has converted it into 尺 and 寸, next to
     * waistlineText.
     */
    TextView cunText;
    private RiskPreferences userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_4_weight_info_layout);
        // Runs right after the layout is set, because it looks up the rulers and text views in
        // that layout and fills them from userStore.
        initListeners();
    }

    @Override
    protected void initViews() {
        userStore = new RiskPreferences(getApplicationContext());
        confirmDialog = new DialogHelper(activity);
        heightRuler = new RistRulerView(Risk4WeightInfoActivity.this);
        weightRuler = new RistRulerView(Risk4WeightInfoActivity.this);
        waistlineRuler = new RistRulerView(Risk4WeightInfoActivity.this);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_title));
        setLeftIconWithListener(true, new WeightNextClickListener(Risk4WeightInfoActivity.this));
    }

    @Override
    protected void initListeners() {
        heightRuler = (RistRulerView) findViewById(R.id.activity_height_rulerview);
        weightRuler = (RistRulerView) findViewById(R.id.activity_weight_rulerview);
        waistlineRuler = (RistRulerView) findViewById(R.id.activity_waistline_rulerview);
        heightText = (TextView) findViewById(R.id.risk_height_txt);
        weightText = (TextView) findViewById(R.id.risk_weight_txt);
        waistlineText = (TextView) findViewById(R.id.risk_waistline_txt);
        cunText = (TextView) findViewById(R.id.risk_cun_txt);
        // Gender 0 gets these defaults: height 160–210 starting at 170, weight 55–190 at 65, and
        // waistline 65–290 at 75. Any other value gets 150/160, 45/55 and 55/65. The upper bounds
        // are the same for both.
        if (userStore.getGender() == 0) {
            // A stored 0 means nothing was entered yet. A nonzero value starts the ruler 10 below
            // it, so a stored height of 175 gives the range 165 to 210 and the text "175".
            if (userStore.getHeight() != 0){
                //设置过相关信息

                heightRuler.setRange(userStore.getHeight() - 10, 210);
                heightText.setText(userStore.getHeight() + "");
            }else{
                heightRuler.setRange(160, 210);
                heightText.setText(170 + "");
            }

            if (userStore.getWeight() != 0){
                //设置过相关信息
                weightRuler.setRange(userStore.getWeight() - 10, 190);
                weightText.setText(userStore.getWeight() + "");
            }else{
                weightRuler.setRange(55, 190);
                weightText.setText(65 + "");
            }
            if (userStore.getWaistline() != 0){
                //设置过相关信息
                waistlineRuler.setRange(userStore.getWaistline() - 10, 290);
                waistlineText.setText(userStore.getWaistline() + "");
                // For example, a stored waistline of 80 becomes toCun 24 and shows "(2尺4寸)".
                cunText.setText(formatFeetInch(userStore.getWaistline()));
            }else{
                waistlineRuler.setRange(65, 290);
                waistlineText.setText(75 + "");
                cunText.setText(formatFeetInch(75));
            }

        } else {
            if (userStore.getHeight() != 0){
                //设置过相关信息
                heightRuler.setRange(userStore.getHeight() - 10, 210);
                heightText.setText(userStore.getHeight() + "");
            }else{
                heightRuler.setRange(150, 210);
                heightText.setText(160 + "");
            }
            if (userStore.getWeight() != 0){
                //设置过相关信息
                weightRuler.setRange(userStore.getWeight() - 10, 190);
                weightText.setText(userStore.getWeight() + "");
            }else{
                weightRuler.setRange(45, 190);
                weightText.setText(55 + "");
            }
            if (userStore.getWaistline() != 0){
                //设置过相关信息
                waistlineRuler.setRange(userStore.getWaistline() - 10, 290);
                waistlineText.setText(userStore.getWaistline() + "");
                cunText.setText(formatFeetInch(userStore.getWaistline()));
            }else{
                waistlineRuler.setRange(55, 290);
                waistlineText.setText(65 + "");
                cunText.setText(formatFeetInch(65));
            }
        }
        heightRuler.setValueListener(new WeightRulerListener2(this));
        weightRuler.setValueListener(new WeightRulerListener(this));
        waistlineRuler.setValueListener(new WeightRulerBmiListener(this));
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.btn_pre:
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
            case R.id.btn_next:
                // Only when getChoicePerson() is 1 are height and weight also written through the
                // database helper, as trimmed strings. Waistline goes only to RiskPreferences.
                if (userStore.getChoicePerson() == 1) {
                    getDbHelper().setUserHeight(heightText.getText().toString().trim());
                    getDbHelper().setUserWeight(weightText.getText().toString().trim());
                }
                // Integer.parseInt needs each text view to hold a plain integer. Any other text
                // throws NumberFormatException, and the screen does not advance.
                userStore.setHeight(Integer.parseInt(heightText.getText().toString().trim()));
                userStore.setWeight(Integer.parseInt(weightText.getText().toString().trim()));
                userStore.setWaistline(Integer.parseInt(waistlineText.getText().toString().trim()));
                Intent intent = new Intent(Risk4WeightInfoActivity.this, Risk5BirthDayActivity.class);
                startActivity(intent);
                ActivityTransition.applySlideInTransition(this);
                break;
        }
    }


    /**
     * Divides by 3.33 and truncates toward zero, so 75 gives 22 and any input below 4 gives 0.
     */
    private int toCun(int num) {
        return (int) (num / 3.33);
    }

    /**
     * Splits toCun's result into tens (尺) and units (寸) and leaves out a zero part. For example,
     * 75 → 22 → "(2尺2寸)", 100 → 30 → "(3尺)", 20 → 6 → "(6寸)", and 0 to 3 → 0 → "".
     */
    String formatFeetInch(int num) {

        if (toCun(num) / 10 != 0 && toCun(num) % 10 != 0) {
            return "(" + toCun(num) / 10 + "尺" + toCun(num) % 10 + "寸)";
        } else if (toCun(num) / 10 != 0 && toCun(num) % 10 == 0) {
            return "(" + toCun(num) / 10 + "尺)";
        } else if (toCun(num) / 10 == 0 && toCun(num) % 10 != 0) {
            return "(" + toCun(num) % 10 + "寸)";
        }
        return "";
    }
    /**
     * 退出提示
     */
    final void requestPermissions() {
        // Shows the exit tip with 确定 and 取消 buttons. What each button does is left to
        // WeightChoicePersonCallback.
        confirmDialog.showDialog(getString(R.string.risk_exit_tip), "确定", "取消", new WeightChoicePersonCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not finish the
        // activity and the dialog appears instead. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestPermissions();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
