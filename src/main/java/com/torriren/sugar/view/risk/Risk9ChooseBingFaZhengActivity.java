/*
 * Runs one step of a risk questionnaire: it asks which of twelve complications apply (or none),
 * plus smoking, atrial fibrillation, yearly income, periodontal disease, drinking, insulin use
 * and, for some users, pregnancy. On start it reads earlier answers from RiskPreferences, ticks
 * the matching controls and copies them into the int state fields. Checkbox and radio-group
 * callbacks then keep those fields in step with the screen. Pressing next rebuilds the
 * comma-terminated complication string, checks each answer in a fixed order and shows a toast for
 * the first one missing. When all pass, saveAndNext writes everything back to RiskPreferences and
 * opens the blood pressure screen.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;

/**
 * 选择并发症
 */
public class Risk9ChooseBingFaZhengActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {


    /**
     * 糖尿病侧面情况
     */
    private CheckBox sugarSide1Check;

    /**
     * sugarSide1Check to sugarSide12Check stand for complication codes 1 to 12, in both
     * selectedSymptoms and the stored complication string; noSugarSideCheck stands for code 0.
     */
    private CheckBox sugarSide2Check;

    private CheckBox sugarSide3Check;

    private CheckBox sugarSide4Check;

    private CheckBox sugarSide5Check;

    private CheckBox sugarSide6Check;

    private CheckBox sugarSide7Check;

    private CheckBox sugarSide8Check;

    private CheckBox sugarSide9Check;

    private CheckBox sugarSide10Check;

    private CheckBox sugarSide11Check;

    private CheckBox sugarSide12Check;

    /**
     * 无相关症状
     */
    private CheckBox noSugarSideCheck;

    /**
     * 怀孕情况
     */
    private CheckBox noPregnancyCheck;

    /**
     * Together with noPregnancyCheck these four boxes act as one single choice through
     * onCheckedChanged, giving pregnancyState 0 (noPregnancyCheck), 1 (pregnancyCheck), 2
     * (smallPregnancyCheck) or 3 (bigPregnancyCheck).
     */
    private CheckBox pregnancyCheck;

    private CheckBox smallPregnancyCheck;

    private CheckBox bigPregnancyCheck;
    /**
     * 年收入
     */
    private CheckBox income1Check;
    /**
     * income1Check to income4Check also act as one single choice, and each sets incomeState to its
     * own number from 1 to 4.
     */
    private CheckBox income2Check;
    private CheckBox income3Check;
    private CheckBox income4Check;

    /**
     * 已选并发症编号，每项以逗号结尾
     */
    private String selectedSymptoms = "";
    /**
     * 是否吸烟
     */
    private RadioGroup smokeGroup;
    /**
     * For this group and the ones below, the yes button sets the matching state to 1 and the no
     * button to 0; for the isap group, isap0 gives 0 and isap1 gives 1.
     */
    private RadioButton smokeYes,smokeNo;

    /**
     * 是否伴随房颤
     */
    private RadioGroup atrialGroup;
    private RadioButton atrialYes, atrialNo;

    /**
     * 是否患有牙周病
     */
    private RadioGroup isapGroup;
    private RadioButton isap0,isap1;

    /**
     * 是否使用胰岛素
     */
    private RadioGroup insulinGroup;
    private RadioButton  insulinYes,insulinNo;

    /**
     * 是否饮酒
     */
    private RadioGroup drinkGroup;
    private RadioButton  drinkYes,drinkNo;

    //  妊娠情况
    private TextView pregnancyText;
    private LinearLayout pregnancyLayout;


    /**
     * Holds the answers shared with the other questionnaire screens: it is read when the views are
     * set up and written only in saveAndNext.
     */
    private RiskPreferences riskPrefs;
    /**
     * Used only by showExitConfirm to ask before leaving with the back key.
     */
    private DialogHelper confirmDialog;


    /**
     * Each starting value means the question is not answered yet: 2 for the yes/no questions, 4
     * for pregnancy (answers 0 to 3) and 5 for income (answers 1 to 4). onViewClicked compares
     * against these exact values, so any new answer code must stay clear of them.
     */
    private int  smokeState = 2 , atrialState = 2, pregnancyState = 4, incomeState = 5;

    private int isapState = 2;

    private int insulinState =2;

    private int drinkState = 2;


    /**
     * Adds this screen to AppActivityStack, sets the layout and then binds the views.
     * initListeners reads riskPrefs straight away, so initViews must already have assigned it by
     * the time initListeners runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(Risk9ChooseBingFaZhengActivity.this);
        setContentLayout(R.layout.activity_risk_9_choose_bingfazheng_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        // The preferences object is built on the application context, not on the activity.
        riskPrefs = new RiskPreferences(getApplicationContext());
        confirmDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_title));
        // The title bar's left icon gets its own listener; the hardware back key is handled
        // separately in onKeyDown.
        setLeftIconWithListener(true, new BingFaZhengClickListener(Risk9ChooseBingFaZhengActivity.this));

    }

    /**
     * Finds every control, shows or hides the pregnancy question, restores saved answers and only
     * then attaches the listeners.
     */
    @Override
    protected void initListeners() {

        sugarSide1Check = (CheckBox) findViewById(R.id.risk_cb_sugarside1);
        sugarSide2Check = (CheckBox) findViewById(R.id.risk_cb_sugarside2);
        sugarSide3Check = (CheckBox) findViewById(R.id.risk_cb_sugarside3);
        sugarSide4Check = (CheckBox) findViewById(R.id.risk_cb_sugarside4);
        sugarSide5Check = (CheckBox) findViewById(R.id.risk_cb_sugarside5);
        sugarSide6Check = (CheckBox) findViewById(R.id.risk_cb_sugarside6);
        sugarSide7Check = (CheckBox) findViewById(R.id.risk_cb_sugarside7);
        sugarSide8Check = (CheckBox) findViewById(R.id.risk_cb_sugarside8);
        sugarSide9Check = (CheckBox) findViewById(R.id.risk_cb_sugarside9);
        sugarSide10Check = (CheckBox) findViewById(R.id.risk_cb_sugarside10);
        sugarSide11Check = (CheckBox) findViewById(R.id.risk_cb_sugarside11);
        sugarSide12Check = (CheckBox) findViewById(R.id.risk_cb_sugarside12);
        noSugarSideCheck = (CheckBox) findViewById(R.id.risk_cb_sugarside0);
        noPregnancyCheck = (CheckBox) findViewById(R.id.risk_cb_nopregnancy);
        pregnancyCheck = (CheckBox) findViewById(R.id.risk_cb_pregnancy);
        smallPregnancyCheck= (CheckBox) findViewById(R.id.risk_cb_smallpregnancy);
        bigPregnancyCheck= (CheckBox) findViewById(R.id.risk_cb_bigpregnancy);

        income1Check =(CheckBox) findViewById(R.id.risk_cb_income1);
        income2Check =(CheckBox) findViewById(R.id.risk_cb_income2);
        income3Check =(CheckBox) findViewById(R.id.risk_cb_income3);
        income4Check =(CheckBox) findViewById(R.id.risk_cb_income4);

        smokeGroup= (RadioGroup) findViewById(R.id.activity_risk_rg_smoke);
        smokeYes = (RadioButton) findViewById(R.id.risk_rb_smoke_yes);
        smokeNo = (RadioButton) findViewById(R.id.risk_rb_smoke_no);

        atrialGroup= (RadioGroup) findViewById(R.id.activity_risk_rg_atrialfibrillation);
        atrialYes = (RadioButton) findViewById(R.id.risk_rb_atrialfibrillation_yes);
        atrialNo = (RadioButton) findViewById(R.id.risk_rb_atrialfibrillation_no);

        isapGroup= (RadioGroup) findViewById(R.id.risk_rg_isap);
        isap0 = (RadioButton) findViewById(R.id.risk_rb_isap0);
        isap1 = (RadioButton) findViewById(R.id.risk_rb_isap1);

        insulinGroup= (RadioGroup) findViewById(R.id.activity_risk_rg_isInsulin);
        insulinYes = (RadioButton) findViewById(R.id.risk_rb_isInsulin_yes);
        insulinNo = (RadioButton) findViewById(R.id.risk_rb_isInsulin_no);

        drinkGroup= (RadioGroup) findViewById(R.id.risk_rg_isDrink);
        drinkYes = (RadioButton) findViewById(R.id.risk_rb_isDrinkyes);
        drinkNo = (RadioButton) findViewById(R.id.risk_rb_isDrinkno);
        pregnancyText = (TextView) findViewById(R.id.activity_risk_isfetation_txt);
        pregnancyLayout = (LinearLayout) findViewById(R.id.activity_risk_isfetation_li);
        // The pregnancy question is shown only when riskPrefs.getGender() returns 1 and riskPrefs.getAge() is
        // between 18 and 50 inclusive.
        if (riskPrefs.getGender()==1){
            if (riskPrefs.getAge()>=18&&riskPrefs.getAge()<=50){
                pregnancyText.setVisibility(View.VISIBLE);
                pregnancyLayout.setVisibility(View.VISIBLE);
            }else{
                pregnancyText.setVisibility(View.GONE);
                pregnancyLayout.setVisibility(View.GONE);
            }
        }else {
            pregnancyText.setVisibility(View.GONE);
            pregnancyLayout.setVisibility(View.GONE);

        }

        // Saved answers are restored before any change listener is attached, so the setChecked
        // calls made while restoring never reach onCheckedChanged. That is why requestPermissions
        // sets the state fields itself.
        requestPermissions();

        // The activity is the click listener for both buttons; their ids are handled in
        // onViewClicked.
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        // Attaching listeners only after the restore keeps the mutual-exclusion rules in
        // onCheckedChanged from firing while saved state is applied.
        sugarSide1Check.setOnCheckedChangeListener(this);
        sugarSide2Check.setOnCheckedChangeListener(this);
        sugarSide3Check.setOnCheckedChangeListener(this);
        sugarSide4Check.setOnCheckedChangeListener(this);
        sugarSide5Check.setOnCheckedChangeListener(this);
        sugarSide6Check.setOnCheckedChangeListener(this);
        sugarSide7Check.setOnCheckedChangeListener(this);
        sugarSide8Check.setOnCheckedChangeListener(this);
        sugarSide9Check.setOnCheckedChangeListener(this);
        sugarSide10Check.setOnCheckedChangeListener(this);
        sugarSide11Check.setOnCheckedChangeListener(this);
        sugarSide12Check.setOnCheckedChangeListener(this);
        noSugarSideCheck.setOnCheckedChangeListener(this);
        noPregnancyCheck.setOnCheckedChangeListener(this);
        pregnancyCheck.setOnCheckedChangeListener(this);
        smallPregnancyCheck.setOnCheckedChangeListener(this);
        bigPregnancyCheck.setOnCheckedChangeListener(this);

        income1Check.setOnCheckedChangeListener(this);
        income2Check.setOnCheckedChangeListener(this);
        income3Check.setOnCheckedChangeListener(this);
        income4Check.setOnCheckedChangeListener(this);

        // The five radio groups all report to the RadioGroup overload of onCheckedChanged, which
        // tells them apart by group id.
        smokeGroup.setOnCheckedChangeListener(this);
        atrialGroup.setOnCheckedChangeListener(this);
        isapGroup.setOnCheckedChangeListener(this);
        insulinGroup.setOnCheckedChangeListener(this);
        drinkGroup.setOnCheckedChangeListener(this);

    }

    @Override
    protected void retryLoad() {

    }

    /**
     * 复现页面之前的选择状态
     */
    private void requestPermissions() {
        // The stored string is comma-separated codes with no trailing comma, as saveAndNext writes
        // it. For example, "2,5" ticks sugarSide2Check and sugarSide5Check. Any token other than
        // "0" to "12" is skipped.
        if (!TextUtils.isEmpty(riskPrefs.getComplications())) {
            String[] splitStr = riskPrefs.getComplications().split(",");
            String restoredSymptoms = "";
            for (int i = 0; i < splitStr.length; i++) {
                if (splitStr[i].equals("1")) {
                    restoredSymptoms += "1,";
                    sugarSide1Check.setChecked(true);
                } else if (splitStr[i].equals("2")) {
                    restoredSymptoms += "2,";
                    sugarSide2Check.setChecked(true);
                } else if (splitStr[i].equals("3")) {
                    restoredSymptoms += "3,";
                    sugarSide3Check.setChecked(true);
                } else if (splitStr[i].equals("4")) {
                    restoredSymptoms += "4,";
                    sugarSide4Check.setChecked(true);
                } else if (splitStr[i].equals("5")) {
                    restoredSymptoms += "5,";
                    sugarSide5Check.setChecked(true);
                } else if (splitStr[i].equals("6")) {
                    restoredSymptoms += "6,";
                    sugarSide6Check.setChecked(true);
                } else if (splitStr[i].equals("7")) {
                    restoredSymptoms += "7,";
                    sugarSide7Check.setChecked(true);
                } else if (splitStr[i].equals("8")) {
                    restoredSymptoms += "8,";
                    sugarSide8Check.setChecked(true);
                } else if (splitStr[i].equals("9")) {
                    restoredSymptoms += "9,";
                    sugarSide9Check.setChecked(true);
                } else if (splitStr[i].equals("10")) {
                    restoredSymptoms += "10,";
                    sugarSide10Check.setChecked(true);
                } else if (splitStr[i].equals("11")) {
                    restoredSymptoms += "11,";
                    sugarSide11Check.setChecked(true);
                } else if (splitStr[i].equals("12")) {
                    restoredSymptoms += "12,";
                    sugarSide12Check.setChecked(true);
                } else if (splitStr[i].equals("0")) {
                    noSugarSideCheck.setChecked(true);
                    restoredSymptoms ="0,";
                }
            }
        }

        // Only the stored values 0 and 1 are restored. Any other value leaves smokeState at 2, so
        // the user has to answer again; the other yes/no questions below follow the same rule.
        if (riskPrefs.getIsSmoke()==0){
            smokeNo.setChecked(true);
            smokeState = 0 ;
        }else if (riskPrefs.getIsSmoke()==1){
            smokeYes.setChecked(true);
            smokeState = 1 ;
        }

        if (riskPrefs.getIsAf()==0){
            atrialNo.setChecked(true);
            atrialState = 0 ;
        }else if (riskPrefs.getIsAf()==1){
            atrialYes.setChecked(true);
            atrialState = 1 ;
        }

        // Stored income 1 to 4 ticks the matching box; anything else keeps incomeState at the
        // unanswered value 5.
        if ( riskPrefs.getIncome()==1){
            income1Check.setChecked(true);
            incomeState = 1;
        }else if ( riskPrefs.getIncome()==2){
            income2Check.setChecked(true);
            incomeState = 2;
        }else if ( riskPrefs.getIncome()==3){
            income3Check.setChecked(true);
            incomeState = 3;
        }else if ( riskPrefs.getIncome()==4){
            income4Check.setChecked(true);
            incomeState = 4;
        }

        if ( riskPrefs.getIsAp()==0){
            isap0.setChecked(true);
            isapState = 0;
        }else if ( riskPrefs.getIsAp()==1){
            isap1.setChecked(true);
            isapState = 1;
        }

        if ( riskPrefs.getIsPDrink()==0){
            drinkNo.setChecked(true);
            drinkState = 0;
        }else if ( riskPrefs.getIsPDrink()==1){
            drinkYes.setChecked(true);
            drinkState = 1;
        }


        if ( riskPrefs.getIsInsulin()==0){
            insulinNo.setChecked(true);
            insulinState = 0;
        }else if ( riskPrefs.getIsInsulin()==1){
            insulinYes.setChecked(true);
            insulinState = 1;
        }

        // Stored pregnancy values 0 to 3 tick the matching box; anything else keeps pregnancyState
        // at 4.
        if ( riskPrefs.getIsFetation()==0){
            noPregnancyCheck.setChecked(true);
            pregnancyState = 0;
        }else if ( riskPrefs.getIsFetation()==1){
            pregnancyCheck.setChecked(true);
            pregnancyState = 1;
        }else if ( riskPrefs.getIsFetation()==2){
            smallPregnancyCheck.setChecked(true);
            pregnancyState = 2;
        }else if ( riskPrefs.getIsFetation()==3){
            bigPregnancyCheck.setChecked(true);
            pregnancyState = 3;
        }

    }


    /**
     * Handles the previous and next buttons. Previous closes this screen with a push-right
     * transition. Next checks the answers and moves forward only when every one is present.
     */
    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.btn_pre:
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
            case R.id.btn_next:
                // Cleared before initTitleBar appends to it again, so repeated taps on next do not
                // build up codes such as "1,1,".
                selectedSymptoms = "";

                // Three branches. Users whose gender value is 1 and whose age is 18 to 50 must
                // also answer the pregnancy question. Other users with gender 1, and all users
                // with any other gender, get the same checks minus pregnancy.
                if (riskPrefs.getGender() == 1) {
                    initTitleBar();
                    if (riskPrefs.getAge()>=18&&riskPrefs.getAge()<=50) {

                        // The checks run in a fixed order and only the first failing one shows a
                        // toast: complications, smoking, atrial fibrillation, income, periodontal
                        // disease, drinking, insulin, then pregnancy.
                        if (TextUtils.isEmpty(selectedSymptoms)) {
                            showToast("请选择您是否有并发症");
                        } else if (this.smokeState == 2) {
                            showToast("请选择您是否吸烟");
                        } else if (this.atrialState == 2) {
                            showToast("请选择您是否有房颤");
                        } else if (this.incomeState == 5) {
                            showToast("请选择年收入情况");
                        } else if (this.isapState==2){
                            showToast("请选择您是否有牙周炎");
                        } else if (this.drinkState==2){
                            showToast("请选择您日常是否饮酒");
                        } else if (this.insulinState==2){
                            showToast("请选择您是否使用胰岛素");
                        } else if (this.pregnancyState == 4) {
                            showToast("请选择您是否怀孕或有备孕计划");
                        } else if (this.incomeState == 1 && !income1Check.isChecked()) {
                            showToast("请选择年收入情况");
                        } else if (this.incomeState == 2 && !income2Check.isChecked()) {
                            showToast("请选择年收入情况");
                        } else if (this.incomeState == 3 && !income3Check.isChecked()) {
                            showToast("请选择年收入情况");
                        } else if (this.incomeState == 4 && !income4Check.isChecked()) {
                            showToast("请选择年收入情况");
                        } else if (this.pregnancyState == 0) {
                            if (noPregnancyCheck.isChecked()) {
                                saveAndNext(selectedSymptoms);
                            } else {
                                showToast("请选择您是否怀孕或有备孕计划");
                            }
                        } else if (this.pregnancyState == 1) {
                            if (pregnancyCheck.isChecked()) {
                                saveAndNext(selectedSymptoms);
                            } else {
                                showToast("请选择您是否怀孕或有备孕计划");
                            }
                        } else if (this.pregnancyState == 2) {
                            if (smallPregnancyCheck.isChecked()) {
                                saveAndNext(selectedSymptoms);
                            } else {
                                showToast("请选择您是否怀孕或有备孕计划");
                            }
                        } else if (this.pregnancyState == 3) {
                            if (bigPregnancyCheck.isChecked()) {
                                saveAndNext(selectedSymptoms);
                            } else {
                                showToast("请选择您是否怀孕或有备孕计划");
                            }
                        }
                    }else {
                        // Age outside 18 to 50: the pregnancy section is hidden, so its answer is
                        // not checked here.
                        if (TextUtils.isEmpty(selectedSymptoms)) {
                            showToast("请选择您是否有并发症");
                        } else if (this.smokeState == 2) {
                            showToast("请选择您是否吸烟");
                        } else if (this.atrialState == 2) {
                            showToast("请选择您是否有房颤");
                        } else if (this.incomeState == 5) {
                            showToast("请选择年收入情况");
                        } else if (this.isapState==2){
                            showToast("请选择您是否有牙周炎");
                        } else if (this.drinkState==2){
                            showToast("请选择您日常是否饮酒");
                        } else if (this.insulinState==2){
                            showToast("请选择您是否使用胰岛素");
                        } else if (this.incomeState == 1 && !income1Check.isChecked()) {
                            showToast("请选择年收入情况");
                        } else if (this.incomeState == 2 && !income2Check.isChecked()) {
                            showToast("请选择年收入情况");
                        } else if (this.incomeState == 3 && !income3Check.isChecked()) {
                            showToast("请选择年收入情况");
                        } else if (this.incomeState == 4 && !income4Check.isChecked()) {
                            showToast("请选择年收入情况");
                        }  else {
                            saveAndNext(selectedSymptoms);
                        }
                    }
                } else {
                    // Users whose gender is not 1 never see the pregnancy section, and the same
                    // checks as the branch above apply.
                    initTitleBar();
                    if (TextUtils.isEmpty(selectedSymptoms)) {
                        showToast("请选择您是否有并发症");
                    } else if (this.smokeState == 2) {
                        showToast("请选择您是否吸烟");
                    } else if (this.atrialState == 2) {
                        showToast("请选择您是否有房颤");
                    }  else if (this.incomeState == 5) {
                        showToast("请选择年收入情况");
                    } else if (this.isapState==2){
                        showToast("请选择您是否有牙周炎");
                    } else if (this.drinkState==2){
                        showToast("请选择您日常是否饮酒");
                    } else if (this.insulinState==2){
                        showToast("请选择您是否使用胰岛素");
                    } else if (this.incomeState == 1 && !income1Check.isChecked()) {
                        showToast("请选择年收入情况");
                    } else if (this.incomeState == 2 && !income2Check.isChecked()) {
                        showToast("请选择年收入情况");
                    } else if (this.incomeState == 3 && !income3Check.isChecked()) {
                        showToast("请选择年收入情况");
                    } else if (this.incomeState == 4 && !income4Check.isChecked()) {
                        showToast("请选择年收入情况");
                    } else {
                        saveAndNext(selectedSymptoms);
                    }
                }
                break;
        }
    }

    /**
     * 拼接已勾选的并发症编号
     */
    private void initTitleBar() {
        // Codes are appended in ascending order whatever order the boxes were ticked in, each
        // followed by a comma. For example, boxes 3 and 11 give "3,11,".
        if (sugarSide1Check.isChecked()) {
            selectedSymptoms += "1,";
        }
        if (sugarSide2Check.isChecked()) {
            selectedSymptoms += "2,";
        }
        if (sugarSide3Check.isChecked()) {
            selectedSymptoms += "3,";
        }
        if (sugarSide4Check.isChecked()) {
            selectedSymptoms += "4,";
        }
        if (sugarSide5Check.isChecked()) {
            selectedSymptoms += "5,";
        }
        if (sugarSide6Check.isChecked()) {
            selectedSymptoms += "6,";
        }
        if (sugarSide7Check.isChecked()) {
            selectedSymptoms += "7,";
        }
        if (sugarSide8Check.isChecked()) {
            selectedSymptoms += "8,";
        }
        if (sugarSide9Check.isChecked()) {
            selectedSymptoms += "9,";
        }
        if (sugarSide10Check.isChecked()) {
            selectedSymptoms += "10,";
        }
        if (sugarSide11Check.isChecked()) {
            selectedSymptoms += "11,";
        }
        if (sugarSide12Check.isChecked()) {
            selectedSymptoms += "12,";
        }
        // Ticking "none" replaces everything built so far with "0,". onCheckedChanged normally
        // keeps "none" from sharing the list with other codes anyway.
        if (noSugarSideCheck.isChecked()) {
            selectedSymptoms = "0,";
        }
    }


    /**
     * Expects a non-empty string that ends in a comma. onViewClicked calls this only after the
     * isEmpty check has passed, and initTitleBar always adds the trailing comma.
     */
    private void saveAndNext(String selectSymptoms) {
        if (riskPrefs.getGender() == 1) {
            // Drops the trailing comma before saving. For example, "3,11," becomes "3,11", which
            // is the form requestPermissions splits on the next visit.
            String symptoms = selectSymptoms.substring(0, selectSymptoms.length() - 1);
            riskPrefs.setComplications(symptoms);
            riskPrefs.setIsSmoke(smokeState);
            riskPrefs.setIsAf(atrialState);
            riskPrefs.setIncome(incomeState);
            riskPrefs.setIsAp(isapState);
            riskPrefs.setIsPDrink(drinkState);
            riskPrefs.setIsInsulin(insulinState);
            // The pregnancy answer is saved only when the gender value is 1, whatever the age.
            // Outside 18 to 50 it is saved as it stands, which is either the restored value or the
            // unanswered 4.
            riskPrefs.setIsFetation(pregnancyState);
        }else {
            String symptoms = selectSymptoms.substring(0, selectSymptoms.length() - 1);
            riskPrefs.setComplications(symptoms);
            riskPrefs.setIsSmoke(smokeState);
            riskPrefs.setIsAf(atrialState);
            riskPrefs.setIncome(incomeState);
            riskPrefs.setIsAp(isapState);
            riskPrefs.setIsPDrink(drinkState);
            riskPrefs.setIsInsulin(insulinState);
        }
        // Moves on to the blood pressure screen. This activity is not finished here, so it stays
        // on the back stack.
        Intent intent = new Intent(activity, Risk10_1BloodPressActivity.class);
        startActivity(intent);
        ActivityTransition.applySlideInTransition(activity);
    }

    /**
     * 单/多选框监听器
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Handles every checkbox on the screen. Complication boxes keep "none" apart from the
        // numbered codes. The pregnancy and income boxes are made to act like radio buttons, and
        // they also update pregnancyState and incomeState.
        switch (buttonView.getId()) {
            /**
             * 无
             */
            case R.id.risk_cb_sugarside0:
                // Unticking each numbered box fires its own callback with the box now unchecked,
                // which does nothing. So clearing all twelve does not loop back to this case.
                if (noSugarSideCheck.isChecked()) {
                    sugarSide1Check.setChecked(false);
                    sugarSide2Check.setChecked(false);
                    sugarSide3Check.setChecked(false);
                    sugarSide4Check.setChecked(false);
                    sugarSide5Check.setChecked(false);
                    sugarSide6Check.setChecked(false);
                    sugarSide7Check.setChecked(false);
                    sugarSide8Check.setChecked(false);
                    sugarSide9Check.setChecked(false);
                    sugarSide10Check.setChecked(false);
                    sugarSide11Check.setChecked(false);
                    sugarSide12Check.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside1:
                // Ticking any numbered complication unticks "none". The resulting callback for
                // "none" sees it unchecked and clears nothing.
                if (sugarSide1Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside2:
                if (sugarSide2Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside3:
                if (sugarSide3Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside4:
                if (sugarSide4Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside5:
                if (sugarSide5Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside6:
                if (sugarSide6Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside7:
                if (sugarSide7Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside8:
                if (sugarSide8Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside9:
                if (sugarSide9Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside10:
                if (sugarSide10Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside11:
                if (sugarSide11Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugarside12:
                if (sugarSide12Check.isChecked()) {
                    noSugarSideCheck.setChecked(false);
                }
                break;

            // Each pregnancy case reacts only when its box becomes checked. Unticking the other
            // boxes fires callbacks with isChecked false, which are ignored.
            case R.id.risk_cb_nopregnancy:
                if (isChecked) {
                    pregnancyState = 0 ;
                    // Calling setChecked(true) on the box that was just ticked causes no state
                    // change, so no further callback fires from this line.
                    noPregnancyCheck.setChecked(true);
                    pregnancyCheck.setChecked(false);
                    smallPregnancyCheck.setChecked(false);
                    bigPregnancyCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_pregnancy:
                if (isChecked) {
                    pregnancyState = 1 ;
                    noPregnancyCheck.setChecked(false);
                    pregnancyCheck.setChecked(true);
                    smallPregnancyCheck.setChecked(false);
                    bigPregnancyCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_smallpregnancy:
                if (isChecked) {
                    pregnancyState = 2 ;
                    noPregnancyCheck.setChecked(false);
                    pregnancyCheck.setChecked(false);
                    smallPregnancyCheck.setChecked(true);
                    bigPregnancyCheck.setChecked(false);
                }
                break;
            case R.id.risk_cb_bigpregnancy:
                if (isChecked) {
                    pregnancyState = 3 ;
                    noPregnancyCheck.setChecked(false);
                    pregnancyCheck.setChecked(false);
                    smallPregnancyCheck.setChecked(false);
                    bigPregnancyCheck.setChecked(true);
                }
                break;
            // Income follows the same pattern as pregnancy: the newly ticked box sets incomeState
            // and unticks the other three. Unticking the current box by hand leaves incomeState
            // unchanged, which onViewClicked then catches.
            case R.id.risk_cb_income1:
                if (isChecked) {
                    incomeState = 1 ;
                    income1Check.setChecked(true);
                    income2Check.setChecked(false);
                    income3Check.setChecked(false);
                    income4Check.setChecked(false);
                }
                break;
            case R.id.risk_cb_income2:
                if (isChecked) {
                    incomeState = 2 ;
                    income1Check.setChecked(false);
                    income2Check.setChecked(true);
                    income3Check.setChecked(false);
                    income4Check.setChecked(false);
                }
                break;
            case R.id.risk_cb_income3:
                if (isChecked) {
                    incomeState = 3 ;
                    income1Check.setChecked(false);
                    income2Check.setChecked(false);
                    income3Check.setChecked(true);
                    income4Check.setChecked(false);
                }
                break;
            case R.id.risk_cb_income4:
                if (isChecked) {
                    incomeState = 4 ;
                    income1Check.setChecked(false);
                    income2Check.setChecked(false);
                    income3Check.setChecked(false);
                    income4Check.setChecked(true);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each group's newly checked button to 0 or 1 in its state field.
        switch (group.getId()){
            case R.id.activity_risk_rg_smoke:
                //添加单选框的选择事件
                if (checkedId == R.id.risk_rb_smoke_yes) {
                    if (smokeYes.isChecked()) {
                        smokeState = 1;
                    }
                } else if (checkedId == R.id.risk_rb_smoke_no) {
                    if (smokeNo.isChecked()) {
                        smokeState = 0;
                    }
                }
                break;
            case R.id.activity_risk_rg_atrialfibrillation:
                //添加单选框的选择事件
                if (checkedId == R.id.risk_rb_atrialfibrillation_yes) {
                    if (atrialYes.isChecked()) {
                        atrialState = 1;
                    }
                } else if (checkedId == R.id.risk_rb_atrialfibrillation_no) {
                    if (atrialNo.isChecked()) {
                        atrialState = 0;
                    }
                }
                break;

            case R.id.activity_risk_rg_isInsulin:
                if (checkedId == R.id.risk_rb_isInsulin_yes) {
                    if (insulinYes.isChecked()) {
                        insulinState = 1;
                    }
                } else if (checkedId == R.id.risk_rb_isInsulin_no) {
                    if (insulinNo.isChecked()) {
                        insulinState = 0;
                    }
                }
                break;
            case R.id.risk_rg_isap:
                if (checkedId == R.id.risk_rb_isap0) {
                    if (isap0.isChecked()) {
                        isapState = 0;
                    }
                } else if (checkedId == R.id.risk_rb_isap1) {
                    if (isap1.isChecked()) {
                        isapState = 1;
                    }
                }
                break;

            case R.id.risk_rg_isDrink:
                if (checkedId == R.id.risk_rb_isDrinkyes) {
                    if (drinkYes.isChecked()) {
                        drinkState = 1;
                    }
                } else if (checkedId == R.id.risk_rb_isDrinkno) {
                    if (drinkNo.isChecked()) {
                        drinkState = 0;
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * 信息有未完成项，退出确认。
     */

    final void showExitConfirm() {
        // Shows the exit warning with confirm and cancel buttons. What each button does is decided
        // by BingFaZhengNavListener.
        confirmDialog.showDialog(getString(R.string.risk_exit_tip), "确定", "取消", new BingFaZhengNavListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true uses up the back key, so the default back handling does not run and the
        // screen stays until the dialog is answered. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
