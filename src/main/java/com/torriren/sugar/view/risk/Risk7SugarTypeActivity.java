/*
 * Lets the user pick exactly one diabetes type from five check boxes, then either uploads a
 * risk-evaluation result or moves on to the diagnosis-time page. The choice lives in selectedType
 * (0 none, 1 gestational, 2 type 1, 3 type 2, 4 other, 5 nothing chosen). The restore methods set
 * it from RiskPreferences, onCheckedChanged updates it, and onViewClicked and submitAndNext read
 * it. Types 0 and 1 gather earlier answers from RiskPreferences into a RiskResultUnConfirmBean and
 * send it as JSON, while types 2 to 4 start Risk8SugarTimeActivity. The back key opens an exit
 * confirmation instead of leaving directly.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.RiskResultUnConfirmBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

/**
 * 描述：糖尿病类型选择页面
 */
public class Risk7SugarTypeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox noCheckBox,gestationCheckBox,oneCheckBox,twoCheckBox,otherCheckBox;
    private Button nextButton;
    private RiskPreferences userData;
    private RiskResultUnConfirmBean resultBean;
    private DialogHelper confirmDialog;
    private TextView contentText1;
    private TextView contentText2;
    /**
     * Type code shared by the restore, check-change and next-button paths; while it is 5 the next
     * button only shows a toast.
     */
    private int selectedType = 5;//默认未选类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_7_sugar_type_layout);
        // initListeners dereferences userData, so it relies on initViews having already run before
        // this call; otherwise the getGender call throws NullPointerException.
        initListeners();
    }

    @Override
    protected void initViews() {
        userData = new RiskPreferences(getApplicationContext());
        resultBean = new RiskResultUnConfirmBean();
        confirmDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_title));
        setLeftIconWithListener(true, new SugarTypeNextClickListener(this));
    }

    @Override
    protected void initListeners() {
        nextButton = (Button) findViewById(R.id.btn_next);
        noCheckBox = (CheckBox) findViewById(R.id.risk_cb_sugertype_no);
        gestationCheckBox = (CheckBox) findViewById(R.id.risk_cb_sugertype_gestation);
        oneCheckBox = (CheckBox) findViewById(R.id.risk_cb_sugertype_one);
        twoCheckBox = (CheckBox) findViewById(R.id.risk_cb_sugertype_two);
        otherCheckBox = (CheckBox) findViewById(R.id.risk_cb_sugertype_other);
        contentText1 = (TextView) findViewById(R.id.risk_txt_content1);
        contentText2 = (TextView) findViewById(R.id.risk_txt_content2);

        // Colours two fixed character ranges of each layout text; the offsets are end-exclusive
        // indexes into the string resource, so they must stay in step with its wording, and
        // setSpan throws IndexOutOfBoundsException if the text becomes shorter than an end offset.
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(contentText1.getText().toString());
		ForegroundColorSpan fcs1 = new ForegroundColorSpan(getResources().getColor(R.color.text_color_ee7656));
		ForegroundColorSpan fcs2 = new ForegroundColorSpan(getResources().getColor(R.color.risk_title_green));
		ssb1.setSpan(fcs1, 10, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb1.setSpan(fcs2, 37, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText1.setText(ssb1);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder(contentText2.getText().toString());
        ForegroundColorSpan fcs3 = new ForegroundColorSpan(getResources().getColor(R.color.text_color_ee7656));
        ForegroundColorSpan fcs4 = new ForegroundColorSpan(getResources().getColor(R.color.risk_title_green));
        ssb2.setSpan(fcs3, 23, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(fcs4, 39, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText2.setText(ssb2);

        // The gestational option is shown only when gender is 1 and age is from 18 to 50
        // inclusive, e.g. age 50 shows it and age 51 hides it; the matching restore method then
        // decides which saved type can be re-checked.
        if(userData.getGender() == 1){
            if(userData.getAge() >= 18 && userData.getAge() <= 50){
                gestationCheckBox.setVisibility(View.VISIBLE);
                selectTypeWithAge();
            }else{
                gestationCheckBox.setVisibility(View.GONE);
                selectTypeWithoutAge();
            }
        }else{
            gestationCheckBox.setVisibility(View.GONE);
            selectTypeWithoutAge();
        }

        // Listeners are attached only after the saved choice has been re-checked, so restoring the
        // selection does not run onCheckedChanged.
        findViewById(R.id.btn_pre).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        noCheckBox.setOnCheckedChangeListener(this);
        gestationCheckBox.setOnCheckedChangeListener(this);
        oneCheckBox.setOnCheckedChangeListener(this);
        twoCheckBox.setOnCheckedChangeListener(this);
        otherCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * 年龄检测
     * 选择糖尿病类型
     */
    private void selectTypeWithAge(){
        // Re-checks the box for the saved type and sets the button label: types 0 and 1 lead to an
        // evaluation, so the label reads as a result, while types 2 to 4 continue to another page.
        // Any other saved value leaves selectedType at 5 and no box checked.
        if(userData.getSugerType() == 0){//没有糖尿病
            selectedType = 0;
            noCheckBox.setChecked(true);
            nextButton.setText("评估结果");
        }else if(userData.getSugerType() == 1){//妊娠糖尿病
            selectedType = 1;
            gestationCheckBox.setChecked(true);
            nextButton.setText("评估结果");
        }else if(userData.getSugerType() == 2){//1型糖尿病
            selectedType = 2;
            oneCheckBox.setChecked(true);
            nextButton.setText("下一步");
        }else if(userData.getSugerType() == 3){//2型糖尿病
            selectedType = 3;
            twoCheckBox.setChecked(true);
            nextButton.setText("下一步");
        }else if(userData.getSugerType() == 4){//其他糖尿病
            selectedType = 4;
            otherCheckBox.setChecked(true);
            nextButton.setText("下一步");
        }
    }

    /**
     * 年龄检测
     * 选择糖尿病类型
     */
    private void selectTypeWithoutAge(){
        // Same as selectTypeWithAge but without the gestational branch, because that box is hidden
        // here; a saved type of 1 therefore leaves every box unchecked and selectedType at 5.
        if(userData.getSugerType() == 0){//没有糖尿病
            selectedType = 0;
            noCheckBox.setChecked(true);
            nextButton.setText("评估结果");
        }else if(userData.getSugerType() == 2){//1型糖尿病
            selectedType = 2;
            oneCheckBox.setChecked(true);
            nextButton.setText("下一步");
        }else if(userData.getSugerType() == 3){//2型糖尿病
            selectedType = 3;
            twoCheckBox.setChecked(true);
            nextButton.setText("下一步");
        }else if(userData.getSugerType() == 4){//其他糖尿病
            selectedType = 4;
            otherCheckBox.setChecked(true);
            nextButton.setText("下一步");
        }
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.btn_pre:
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;

            case R.id.btn_next:
                // selectedType is not reset when a box is unchecked, so besides the check for 5
                // each branch confirms that the box for the remembered type is still checked; e.g.
                // checking type 2 and then unchecking it keeps selectedType at 2 but shows the
                // toast.
                if (selectedType == 5) {
                    showToast("请选择您的糖尿病类型");
                } else {
                    if(selectedType == 0){//没有糖尿病
                        if(noCheckBox.isChecked()){
                            submitAndNext();
                        }else{
                            showToast("请选择您的糖尿病类型");
                        }
                    }else if(selectedType == 1){//妊娠糖尿病
                        if(gestationCheckBox.isChecked()){
                            submitAndNext();
                        }else{
                            showToast("请选择您的糖尿病类型");
                        }
                    }else if(selectedType == 2){//1型糖尿病
                        if(oneCheckBox.isChecked()){
                            submitAndNext();
                        }else{
                            showToast("请选择您的糖尿病类型");
                        }
                    }else if(selectedType == 3){//2型糖尿病
                        if(twoCheckBox.isChecked()){
                            submitAndNext();
                        }else{
                            showToast("请选择您的糖尿病类型");
                        }
                    }else if(selectedType == 4){//其他糖尿病
                        if(otherCheckBox.isChecked()){
                            submitAndNext();
                        }else{
                            showToast("请选择您的糖尿病类型");
                        }
                    }
                }
                break;
        }
    }

    private void submitAndNext() {
        // Only when choicePerson is 1 is the type also written through getDbHelper, as a string;
        // the preference is written in every case, so a re-entry restores it.
        if (userData.getChoicePerson() == 1) {
            getDbHelper().setUserModyType(selectedType+"");
        }
        userData.setSugerType(selectedType);
        // Types 0 and 1 do not open the time page: earlier answers are copied from RiskPreferences
        // into the bean, and isSelf is 0 when choicePerson is 1 and 1 for any other value.
        if(selectedType == 0 ||selectedType == 1){//计算结果，提交数据
            resultBean.setGender(userData.getGender());
            resultBean.setHeight(userData.getHeight());
            resultBean.setWeight(userData.getWeight());
            resultBean.setWaist(userData.getWaistline());
            resultBean.setBirthday(userData.getBirthday());
            resultBean.setAge(userData.getAge());
            resultBean.setPhysicalType(userData.getPhysicalType());
            resultBean.setIsFhistory(userData.getFhistory());
            resultBean.setFpgVal(userData.getSugarValue());
            resultBean.setBpStatus(userData.getPress());
            resultBean.setLipidStatus(userData.getLipids());
            resultBean.setModyType(selectedType);
            if (userData.getChoicePerson() == 1) {
                resultBean.setIsSelf(0);
            } else {
                resultBean.setIsSelf(1);
            }
            if (resultBean != null) {
                uploadSugarType();
            }
        }else if(selectedType == 2 || selectedType == 3 || selectedType == 4) {//前往下一页
            startActivity(new Intent(Risk7SugarTypeActivity.this, Risk8SugarTimeActivity.class));
            ActivityTransition.applySlideInTransition(this);
        }
    }

    public void uploadSugarType() {
        // Serialises the bean filled by submitAndNext with Gson and passes it to ApiClient; the
        // reply is handled by SugarTypeUploadCallback, which is constructed with this activity.
        String json = GsonHelper.getInstance().toJson(resultBean);
        ApiClient.getInstance().uploadEvaluationResult(activity, json, new SugarTypeUploadCallback(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Makes the five boxes act like radio buttons. Calls with isChecked false, including those
        // fired by the setChecked(false) calls below, are ignored, and re-checking the box that
        // triggered the call changes nothing because it is already checked, so the nested calls do
        // not loop.
        switch (buttonView.getId()){
            case R.id.risk_cb_sugertype_no:
                if(isChecked){
                    nextButton.setText("评估结果");
                    selectedType = 0;
                    noCheckBox.setChecked(true);
                    gestationCheckBox.setChecked(false);
                    oneCheckBox.setChecked(false);
                    twoCheckBox.setChecked(false);
                    otherCheckBox.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugertype_gestation:
                if(isChecked){
                    nextButton.setText("评估结果");
                    selectedType = 1;
                    noCheckBox.setChecked(false);
                    gestationCheckBox.setChecked(true);
                    oneCheckBox.setChecked(false);
                    twoCheckBox.setChecked(false);
                    otherCheckBox.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugertype_one:
                if(isChecked){
                    nextButton.setText("下一步");
                    selectedType = 2;
                    noCheckBox.setChecked(false);
                    gestationCheckBox.setChecked(false);
                    oneCheckBox.setChecked(true);
                    twoCheckBox.setChecked(false);
                    otherCheckBox.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugertype_two:
                if(isChecked){
                    nextButton.setText("下一步");
                    selectedType = 3;
                    noCheckBox.setChecked(false);
                    gestationCheckBox.setChecked(false);
                    oneCheckBox.setChecked(false);
                    twoCheckBox.setChecked(true);
                    otherCheckBox.setChecked(false);
                }
                break;
            case R.id.risk_cb_sugertype_other:
                if(isChecked){
                    nextButton.setText("下一步");
                    selectedType = 4;
                    noCheckBox.setChecked(false);
                    gestationCheckBox.setChecked(false);
                    oneCheckBox.setChecked(false);
                    twoCheckBox.setChecked(false);
                    otherCheckBox.setChecked(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 提示是否记录
     */
    final void showExitDialog() {
        // The confirm and cancel labels are fixed here; what confirming does is decided by
        // SugarTypeChoicePersonCallback.
        confirmDialog.showDialog(
                getString(R.string.risk_exit_tip), "确定", "取消",
                new SugarTypeChoicePersonCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished until the exit
        // dialog is answered; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void retryLoad() {
    }
}
