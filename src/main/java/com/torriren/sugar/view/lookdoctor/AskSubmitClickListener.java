/*
 * Checks the trimmed question text before sending it. Empty text, or text shorter than 10
 * characters, only shows a toast.
 */
package com.torriren.sugar.view.lookdoctor;

import android.text.TextUtils;
import android.view.View;

/**
 * 提交问题按钮
 */
class AskSubmitClickListener implements View.OnClickListener {

    final DFreeAskActivity askActivity;

    AskSubmitClickListener(DFreeAskActivity askActivity) {
        this.askActivity = askActivity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(askActivity.questionEdit.getText().toString().trim())) {
            askActivity.showToast("请输入问题描述");
        } else if (askActivity.questionEdit.getText().toString().trim().length() < 10) {
            askActivity.showToast("问题描述不得小于10个字符");
        } else {
            // A positive historyId makes it request that question's detail by id. Zero or a
            // negative value submits a new question.
            if (askActivity.historyId > 0) {
                askActivity.requestQuestionDetail(askActivity.historyId);
            } else {
                askActivity.submitQuestion();
            }
        }
    }
}
