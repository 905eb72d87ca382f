/*
 * Lets the user edit one profile text, the nickname or the signature, chosen by the type extra.
 * initViews reads type and the optional textMaxNum limit. initListeners runs from onCreate once
 * the layout is set; it fills the title and field from getDbHelper() for that type and shows a
 * remaining-character counter when a limit was given. initTitleBar trims the input and rejects it
 * if empty; otherwise requestPermissions sends type and text through ApiClient.updateClientInfo
 * with a SaveInfoCallback.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.model.ApiClient;

/**
 * 编辑昵称、个性签名页面
 */
public class MyCenterEditActivity extends BaseActivity {

    EditText editText;
    /**
     * 编辑内容类型
     * type== 2 表示 昵称
     * type== 13 表示 个性签名
     */
    int type;
    //要显示的 内容
    String content;
    /**
     * Character limit from the textMaxNum extra; 0, the default when the extra is absent, leaves
     * the counter hidden.
     */
    int maxNum;

    @Override
    protected void onViewClicked(int id) {
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("type", 0);
        maxNum = getIntent().getIntExtra("textMaxNum", 0);
    }

    @Override
    protected void initData() {
        setBackEnabled(true);
        setLeftText(true, this.getResources().getString(R.string.cancel), new EditFinishClickListener(this));
        setRightTextWithListener(true, this.getResources().getString(R.string.ok), new EditRefreshClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_mycenter_edit_layout);
        this.initListeners();
    }

    @Override
    protected void initListeners() {
        // Reads type and maxNum, so initViews must have filled them first; a type other than 2 or
        // 13 matches no case, leaving content null and the field empty.
        switch (type) {
            case 2:
                setTitleText(getString(R.string.mycenter_nickname));
                content = getDbHelper().getNickname();
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mycenter_nickname));
                ((EditText) findViewById(R.id.edt)).setHint(getString(R.string.mycenter_nick_hint));
                ((EditText) findViewById(R.id.edt)).setText(content);
                break;
            case 13:
                setTitleText(getString(R.string.mycenter_sign));
                content = getDbHelper().getUserSignature();
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mycenter_sign));
                ((EditText) findViewById(R.id.edt)).setHint(getString(R.string.mycenter_sign_hint));
                ((EditText) findViewById(R.id.edt)).setText(content);
                break;
        }
        editText = (EditText) findViewById(R.id.edt);
        editText.requestFocus();
        // The counter shows room left: with maxNum 30 and a stored signature of 12 characters it
        // starts at 18.
        if (maxNum > 0) {
            ((TextView) findViewById(R.id.tv_num)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_num)).setText("" + (maxNum - content.length()));
            editText.addTextChangedListener(new SignatureLengthWatcher(this));
        }
    }

    private void requestPermissions() {
        ApiClient.getInstance().updateClientInfo(activity, type, content, new SaveInfoCallback(this));
    }

    final void initTitleBar() {
        // The trimmed text replaces content, so the request sends what the user typed rather than
        // the stored value; input of only spaces trims to empty and is refused with a toast.
        content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.mycenter_tip_content));
        } else {
            requestPermissions();
        }
    }

    @Override
    protected void retryLoad() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
