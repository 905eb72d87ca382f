/*
 * Collects five answers: daily physical workload, family history of diabetes, fasting blood sugar,
 * blood pressure and blood lipids. It saves them to RiskPreferences and then opens
 * Risk7SugarTypeActivity. Each answer lives in an int field whose starting value means unanswered.
 * requestPermissions sets these fields directly when it restores stored answers, and the radio
 * group and checkbox listeners keep them in step with later taps. The checkbox listener makes the
 * five sugar checkboxes act as one single choice. The next button checks the fields in a fixed
 * order and saves only once every one is answered; the back key opens an exit confirmation dialog.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

/**
 * Implements both checked-change interfaces, so this one activity listens to the radio groups and
 * the checkboxes through the two onCheckedChanged overloads.
 */
public class Risk6WorkInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * There are four radio groups, one per yes/no or level question; the sugar question uses the
     * five checkboxes below instead.
     */
    private RadioGroup dailyWorkGroup;
    private RadioGroup medicalHistoryGroup;
    private DialogHelper dialogHelper;
    private RadioButton manualLightRb;        //    职业体力轻体力
    private RadioButton manualCenterRb;            //   职业体力中体力
    private RadioButton manualWeightRb;	     //职业体力重体力
    private RadioButton manualWeightestRb;	 //职业体力最重体力
    private RadioButton familyHistoryYesRb;          //家族史是选项
    private RadioButton familyHistoryNoRb;	 		//家族史否选项
    private RadioButton pressNormalRb;                  // 血压正常
    private RadioButton pressHighRb;                    // 血压高
    private RadioButton lipidsNormalRb;                 // 血脂正常
    private RadioButton lipidsHighRb;                   // 血脂高
    /**
     * 0 means no workload chosen. Answers are 1 to 4, in the order light, medium, heavy, heaviest.
     */
    private int dailyWorkChoice = 0;                    // 默认为工作体力选择为0
    /**
     * 2 means unanswered; 1 is yes and 0 is no.
     */
    private int familyHistoryChoice = 2;                  // 默认家族史为2
    private RadioGroup pressGroup;
    private RadioGroup lipidsGroup;

    /**
     * 5 means unanswered. 0 is a real answer (the fifth checkbox), while boxes 1 to 4 give 1 to 4.
     */
    private int sugarValueChoice = 5;                    // 默认血糖为5
    /**
     * 2 means unanswered; 0 is normal and 1 is high. Lipids below use the same encoding.
     */
    private int pressChoice = 2;                         // 默认血压为2
    private int lipidsChoice = 2;                       // 默认为血脂为2


    /**
     * The checkbox listener keeps these five boxes to at most one checked box.
     */
    private CheckBox cbSugarValue1;
    private CheckBox cbSugarValue2;
    private CheckBox cbSugarValue3;
    private CheckBox cbSugarValue4;
    private CheckBox cbSugarValue5;
    private RiskPreferences userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_6_work_info_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        // userStore must exist before initListeners runs, because requestPermissions reads it
        // there.
        userStore = new RiskPreferences(getApplicationContext());
        dialogHelper = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_title));
        setLeftIconWithListener(true, new WorkInfoNextClickListener(Risk6WorkInfoActivity.this));
    }

    @Override
    protected void initListeners() {

        dailyWorkGroup = (RadioGroup) findViewById(R.id.activity_risk_rg_dailywork);
        medicalHistoryGroup = (RadioGroup) findViewById(R.id.activity_risk_rg_medical_history);
        pressGroup = (RadioGroup) findViewById(R.id.risk_rg_press);
        lipidsGroup = (RadioGroup) findViewById(R.id.risk_rg_lipids);
        manualLightRb = (RadioButton) findViewById(R.id.risk_rb_manual_light);
        manualCenterRb = (RadioButton) findViewById(R.id.risk_rb_manual_center);
        manualWeightRb = (RadioButton) findViewById(R.id.risk_rb_manual_weight);
        manualWeightestRb = (RadioButton) findViewById(R.id.risk_rb_manual_weightest);
        familyHistoryYesRb = (RadioButton) findViewById(R.id.risk_rb_fhistory_yes);
        familyHistoryNoRb = (RadioButton) findViewById(R.id.risk_rb_fhistory_no);
        pressNormalRb = (RadioButton) findViewById(R.id.risk_rb_press_normal);
        pressHighRb = (RadioButton) findViewById(R.id.risk_rb_press_high);
        lipidsNormalRb = (RadioButton) findViewById(R.id.risk_rb_lipids_normal);
        lipidsHighRb = (RadioButton) findViewById(R.id.risk_rb_lipids_high);


        cbSugarValue1 = (CheckBox) findViewById(R.id.risk_limosissuger_cb_value1);
        cbSugarValue2 = (CheckBox) findViewById(R.id.risk_limosissuger_cb_value2);
        cbSugarValue3 = (CheckBox) findViewById(R.id.risk_limosissuger_cb_value3);
        cbSugarValue4 = (CheckBox) findViewById(R.id.risk_limosissuger_cb_value4);
        cbSugarValue5 = (CheckBox) findViewById(R.id.risk_limosissuger_cb_value5);

        // Restoring runs before any listener is attached, so its setChecked calls fire no
        // callbacks. That is why requestPermissions also sets each choice field itself.
        requestPermissions();

        // The radio groups use the RadioGroup overload of onCheckedChanged and the checkboxes use
        // the CompoundButton overload.
        dailyWorkGroup.setOnCheckedChangeListener(this);
        medicalHistoryGroup.setOnCheckedChangeListener(this);
        pressGroup.setOnCheckedChangeListener(this);
        lipidsGroup.setOnCheckedChangeListener(this);
        cbSugarValue1.setOnCheckedChangeListener(this);
        cbSugarValue2.setOnCheckedChangeListener(this);
        cbSugarValue3.setOnCheckedChangeListener(this);
        cbSugarValue4.setOnCheckedChangeListener(this);
        cbSugarValue5.setOnCheckedChangeListener(this);


        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Maps each stored answer to its button and field: physical type 1 to 4, family history 1 or
     * 0, sugar 0 to box 5 and 1 to 4 to boxes 1 to 4, pressure and lipids 0 or 1. Any other stored
     * value leaves the buttons unchecked and the field at its unanswered value; for example, a
     * physical type of 0 keeps dailyWorkChoice at 0.
     */
    private void requestPermissions() {
        //如果之前填写过相关信息的
        if (userStore.getPhysicalType() == 1) {
            manualLightRb.setChecked(true);
            dailyWorkChoice = 1;
        } else if (userStore.getPhysicalType() == 2) {
            manualCenterRb.setChecked(true);
            dailyWorkChoice = 2;
        } else if (userStore.getPhysicalType() == 3) {
            manualWeightRb.setChecked(true);
            dailyWorkChoice = 3;
        } else if (userStore.getPhysicalType() == 4) {
            manualWeightestRb.setChecked(true);
            dailyWorkChoice = 4;
        }

        if (userStore.getFhistory() == 1) {
            familyHistoryYesRb.setChecked(true);
            familyHistoryChoice = 1;
        } else if (userStore.getFhistory() == 0) {
            familyHistoryNoRb.setChecked(true);
            familyHistoryChoice = 0;
        }
        // A stored sugar value of 0 restores the fifth checkbox, because that box is encoded as 0.
        if (userStore.getSugarValue() == 0) {
            cbSugarValue5.setChecked(true);
            sugarValueChoice = 0;
        } else if (userStore.getSugarValue() == 1) {
            cbSugarValue1.setChecked(true);
            sugarValueChoice = 1;
        } else if (userStore.getSugarValue() == 2) {
            cbSugarValue2.setChecked(true);
            sugarValueChoice = 2;
        } else if (userStore.getSugarValue() == 3) {
            cbSugarValue3.setChecked(true);
            sugarValueChoice = 3;
        } else if (userStore.getSugarValue() == 4) {
            cbSugarValue4.setChecked(true);
            sugarValueChoice = 4;
        }
        // Pressure and lipids follow the same rule: 0 checks the normal button, 1 checks the high
        // button, and anything else leaves the field at 2.
        if (userStore.getPress() == 0) {
            pressNormalRb.setChecked(true);
            pressChoice = 0;
        } else if (userStore.getPress() == 1) {
            pressHighRb.setChecked(true);
            pressChoice = 1;
        }
        if (userStore.getLipids() == 0) {
            lipidsNormalRb.setChecked(true);
            lipidsChoice = 0;
        } else if (userStore.getLipids() == 1) {
            lipidsHighRb.setChecked(true);
            lipidsChoice = 1;
        }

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
                // The checks run in order and stop at the first unanswered field, so each tap
                // shows at most one toast. A sugar value of 0 passes the check against 5 and is
                // handled by the last branch.
                if (dailyWorkChoice == 0) {
                    showToast("请选择日常工作类型");
                } else if (familyHistoryChoice == 2) {
                    showToast("请选择您家族中是否有糖尿病患者");
                } else if (sugarValueChoice == 5) {
                    showToast("请选择您的空腹血糖值");
                } else if (pressChoice == 2) {
                    showToast("请选择您的血压状况");
                } else if (lipidsChoice == 2) {
                    showToast("请选择您的血脂状况");
                } else if (sugarValueChoice == 1) {
                    if (cbSugarValue1.isChecked()) {
                        initTitleBar();
                    } else {
                        showToast("请选择您的空腹血糖值");
                    }
                } else if (sugarValueChoice == 2) {
                    if (cbSugarValue2.isChecked()) {
                        initTitleBar();
                    } else {
                        showToast("请选择您的空腹血糖值");
                    }
                } else if (sugarValueChoice == 3) {
                    if (cbSugarValue3.isChecked()) {
                        initTitleBar();
                    } else {
                        showToast("请选择您的空腹血糖值");
                    }
                } else if (sugarValueChoice == 4) {
                    if (cbSugarValue4.isChecked()) {
                        initTitleBar();
                    } else {
                        showToast("请选择您的空腹血糖值");
                    }
                } else if (sugarValueChoice == 0) {
                    if (cbSugarValue5.isChecked()) {
                        initTitleBar();
                    } else {
                        showToast("请选择您的空腹血糖值");
                    }
                }
                break;
        }
    }

    /**
     * Writes all five choices to RiskPreferences and opens Risk7SugarTypeActivity with the
     * slide-in transition. It is called only from onViewClicked, after every field holds a real
     * answer.
     */
    private void initTitleBar() {
        userStore.setPhysicalType(dailyWorkChoice);
        userStore.setFhistory(familyHistoryChoice);
        userStore.setSugarValue(sugarValueChoice);
        userStore.setPress(pressChoice);
        userStore.setLipids(lipidsChoice);
        Intent intent = new Intent(Risk6WorkInfoActivity.this, Risk7SugarTypeActivity.class);
        startActivity(intent);
        ActivityTransition.applySlideInTransition(Risk6WorkInfoActivity.this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group is identified by its id, and checkedId then selects the value. A checkedId
        // that matches none of the listed buttons, such as the -1 RadioGroup passes when it is
        // cleared, leaves the field at its last value.
        switch (group.getId()) {
            case R.id.activity_risk_rg_dailywork:
                if (checkedId == R.id.risk_rb_manual_light) {
                    // Re-checks that the button named by checkedId is really checked before
                    // recording its value.
                    if (manualLightRb.isChecked()) {
                        dailyWorkChoice = 1;
                    }
                } else if (checkedId == R.id.risk_rb_manual_center) {
                    if (manualCenterRb.isChecked()) {
                        dailyWorkChoice = 2;
                    }
                } else if (checkedId == R.id.risk_rb_manual_weight) {
                    if (manualWeightRb.isChecked()) {
                        dailyWorkChoice = 3;
                    }
                } else if (checkedId == R.id.risk_rb_manual_weightest) {
                    if (manualWeightestRb.isChecked()) {
                        dailyWorkChoice = 4;
                    }
                }
                break;
            case R.id.activity_risk_rg_medical_history:
                if (checkedId == R.id.risk_rb_fhistory_yes) {
                    if (familyHistoryYesRb.isChecked()) {
                        familyHistoryChoice = 1;
                    }
                } else if (checkedId == R.id.risk_rb_fhistory_no) {
                    if (familyHistoryNoRb.isChecked()) {
                        familyHistoryChoice = 0;
                    }
                }
                break;
            case R.id.risk_rg_lipids:
                if (checkedId == R.id.risk_rb_lipids_normal) {
                    if (lipidsNormalRb.isChecked()) {
                        lipidsChoice = 0;
                    }
                } else if (checkedId == R.id.risk_rb_lipids_high) {
                    if (lipidsHighRb.isChecked()) {
                        lipidsChoice = 1;
                    }
                }
                break;
            // Being the last case, the pressure group needs no break.
            case R.id.risk_rg_press:
                if (checkedId == R.id.risk_rb_press_normal) {
                    if (pressNormalRb.isChecked()) {
                        pressChoice = 0;
                    }
                } else if (checkedId == R.id.risk_rb_press_high) {
                    if (pressHighRb.isChecked()) {
                        pressChoice = 1;
                    }
                }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box records its value and unchecks the other four, so at most one box stays
        // checked. Those setChecked(false) calls re-enter this listener only for a box that was
        // checked, with isChecked false, and change nothing. A box the user unchecks also resets
        // nothing.
        switch (buttonView.getId()) {
            case R.id.risk_limosissuger_cb_value1:
                if (isChecked) {
                    sugarValueChoice = 1;
                    cbSugarValue1.setChecked(true);
                    cbSugarValue2.setChecked(false);
                    cbSugarValue3.setChecked(false);
                    cbSugarValue4.setChecked(false);
                    cbSugarValue5.setChecked(false);
                }
                break;
            case R.id.risk_limosissuger_cb_value2:
                if (isChecked) {
                    sugarValueChoice = 2;
                    cbSugarValue1.setChecked(false);
                    cbSugarValue2.setChecked(true);
                    cbSugarValue3.setChecked(false);
                    cbSugarValue4.setChecked(false);
                    cbSugarValue5.setChecked(false);
                }
                break;
            case R.id.risk_limosissuger_cb_value3:
                if (isChecked) {
                    sugarValueChoice = 3;
                    cbSugarValue1.setChecked(false);
                    cbSugarValue2.setChecked(false);
                    cbSugarValue3.setChecked(true);
                    cbSugarValue4.setChecked(false);
                    cbSugarValue5.setChecked(false);
                }
                break;
            case R.id.risk_limosissuger_cb_value4:
                if (isChecked) {
                    sugarValueChoice = 4;
                    cbSugarValue1.setChecked(false);
                    cbSugarValue2.setChecked(false);
                    cbSugarValue3.setChecked(false);
                    cbSugarValue4.setChecked(true);
                    cbSugarValue5.setChecked(false);
                }
                break;
            case R.id.risk_limosissuger_cb_value5:
                if (isChecked) {
                    // The fifth box is stored as 0, not 5, because 5 is the unanswered marker.
                    sugarValueChoice = 0;
                    cbSugarValue1.setChecked(false);
                    cbSugarValue2.setChecked(false);
                    cbSugarValue3.setChecked(false);
                    cbSugarValue4.setChecked(false);
                    cbSugarValue5.setChecked(true);
                }
                break;
        }
    }

    /**
     * 退出提示
     */
    final void showExitDialog() {
        // Shows the exit tip; WorkChoicePersonCallback handles the two buttons.
        dialogHelper.showDialog(getString(R.string.risk_exit_tip), "确定", "取消", new WorkChoicePersonCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so the activity is not finished here.
        // Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
