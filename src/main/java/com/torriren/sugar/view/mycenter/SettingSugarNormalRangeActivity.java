/*
 * Lets the user set normal blood sugar ranges for fasting/before-meal and after-meal readings.
 * onCreate loads the layout, binds the four inputs, the restore link and the save button, then
 * queries the current targets through ApiClient with NormalRangeLoadCallback. Saving checks the
 * four values in a fixed order and sends them with updateBloodSugarTarget, passing the same values
 * to SettingNormalRangeCallback. Each input has its own DecimalTextWatcher.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

/**
 * 血糖正常范围设置
 */
public class SettingSugarNormalRangeActivity extends BaseActivity {
    private TextView recoveryView;
    EditText fastingMinEdit;
    EditText fastingMaxEdit;
    EditText postMealMinEdit;
    EditText postMealMaxEdit;
    PopupHelper accountBindingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting_sugarnormalrange);
        // initListeners does the findViewById lookups, so it must run after setContentLayout. Only
        // then does requestPermissions start the target query.
        initListeners();
        requestPermissions();
    }

    @Override
    protected void initViews() {
        accountBindingDialog = new PopupHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.settings_sugarrangetitle));
    }

    @Override
    protected void initListeners() {
        // The views are looked up here rather than in initViews, so this method sets every field
        // that onViewClicked and the watchers use.
        fastingMinEdit = (EditText) findViewById(R.id.activity_mealtime_emptinesssmall_txt);
        fastingMaxEdit = (EditText) findViewById(R.id.activity_mealtime_emptinessbig_txt);
        postMealMinEdit = (EditText) findViewById(R.id.activity_mealtime_afterdinnersmall_txt);
        postMealMaxEdit = (EditText) findViewById(R.id.activity_mealtime_afterdinnerbig_txt);
        recoveryView = (TextView) findViewById(R.id.activity_sugarnormalrange_recoveryinitialvalue_btn);
        SpannableString spanString = new SpannableString(getString(R.string.settings_afterdinner_recoveryinitialvalue));
        // Only the last five characters of the restore string become the clickable
        // NormalRangeSpan. If that string resource changes, the clickable part moves with it.
        spanString.setSpan(new NormalRangeSpan(this), spanString.length()-5,spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        recoveryView.setHighlightColor(0); //要去除高亮背景色
        recoveryView.setText(spanString);
        recoveryView.setMovementMethod(LinkMovementMethod.getInstance()); //要让点击事件有效
        findViewById(R.id.activity_sugarnormalrange_save_btn).setOnClickListener(this);
        // Each input gets its own DecimalTextWatcher bound to that field.
        watchInput(fastingMinEdit);
        watchInput(fastingMaxEdit);
        watchInput(postMealMinEdit);
        watchInput(postMealMaxEdit);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int id) {
        switch (id){
            // Checks stop at the first failure and show a single toast. Blank checks come first,
            // so parseDouble never sees empty text. Each value is then checked against its own
            // range, bounds included, and finally the order within each pair is checked.
            case R.id.activity_sugarnormalrange_save_btn:
                String fastingMinValue = fastingMinEdit.getText().toString().trim();
                String fastingMaxValue = fastingMaxEdit.getText().toString().trim();
                String postMealMinValue = postMealMinEdit.getText().toString().trim();
                String postMealMaxValue = postMealMaxEdit.getText().toString().trim();
                if (TextUtils.isEmpty(fastingMinValue)){
                    showToast("空腹/餐前最低值不能为空哦");
                }else if (TextUtils.isEmpty(fastingMaxValue)){
                    showToast("空腹/餐前最高值不能为空哦");
                }else if (TextUtils.isEmpty(postMealMinValue)){
                    showToast("餐后最低值不能为空哦");
                }else if (TextUtils.isEmpty(postMealMaxValue)){
                    showToast("餐后最高值不能为空哦");
                }else if (Double.parseDouble(fastingMinValue)<3.3){
                    showToast("数值太小，空腹/餐前最低值不得小于3.3");
                }else if (Double.parseDouble(fastingMinValue)>6.0){
                    showToast("数值太大，空腹/餐前最低值不得大于6.0");
                }else if (Double.parseDouble(fastingMaxValue)<3.9){
                    showToast("数值太小，空腹/餐前最高值不得小于3.9");
                }else if (Double.parseDouble(fastingMaxValue)>15){
                    showToast("数值太大，空腹/餐前最高值不得大于15");
                }else if (Double.parseDouble(postMealMinValue)<3.9){
                    showToast("数值太小，餐后最低值不得小于3.9");
                }else if (Double.parseDouble(postMealMinValue)>15){
                    showToast("数值太大，餐后最低值不得大于15");
                }else if (Double.parseDouble(postMealMaxValue)<6.1){
                    showToast("数值太小，餐后最高值不得小于6.1");
                }else if (Double.parseDouble(postMealMaxValue)>30){
                    showToast("数值太大，餐后最高值不得大于30");
                }else if (Double.parseDouble(fastingMaxValue)<=Double.parseDouble(fastingMinValue)){
                    showToast("空腹/餐前的第二个值不得小于第一个值");
                }else if(Double.parseDouble(postMealMaxValue)<=Double.parseDouble(postMealMinValue)){
                    showToast("餐后的第二个值不得小于第一个值");
                }else {
                    // Only values that passed every check reach the server, sent as the trimmed
                    // strings.
                    saveNormalRange(fastingMinValue, fastingMaxValue, postMealMinValue, postMealMaxValue);
                }
                break;
        }
    }

    private void requestPermissions() {
        // NormalRangeLoadCallback receives this activity and handles the loaded targets.
        ApiClient.getInstance().queryBloodSugarTarget(activity, new NormalRangeLoadCallback(this));
    }

    /**
     * 保存血糖正常值范围
     */
    void saveNormalRange(final String fastingMinValue , final String fastingMaxValue ,
                                 final String postMealMinValue , final String postMealMaxValue){
        // The four values go to the server and also to SettingNormalRangeCallback, so the response
        // handler has the exact values that were sent.
        ApiClient.getInstance().updateBloodSugarTarget(activity,fastingMinValue,fastingMaxValue,postMealMinValue
                , postMealMaxValue,new SettingNormalRangeCallback(this,fastingMinValue,fastingMaxValue,postMealMinValue,postMealMaxValue));
    }

    private void watchInput(EditText editText){
        editText.addTextChangedListener(new DecimalTextWatcher(this,editText));
    }
}
