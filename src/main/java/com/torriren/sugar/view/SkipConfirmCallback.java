/*
 * Completes the skip confirmation in the health assessment: on confirm, opens the main screen and
 * finishes the assessment activity.
 */
package com.torriren.sugar.view;

import android.content.Intent;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.helper.DialogHelper;

/**
 * 健康测评 Activity - 跳过页面确认对话框点击回调
 */
class SkipConfirmCallback implements DialogHelper.DialogCallback {

    final SkipWarningClickListener clickListener;

    SkipConfirmCallback(SkipWarningClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        // The activity is reached through the click listener that created this callback; finish
        // runs after startActivity, so the assessment closes behind the main screen.
        Intent i = new Intent(clickListener.activity, MainActivity.class);
        clickListener.activity.startActivity(i);
        clickListener.activity.finish();
    }

    @Override
    public void onCancel() {
        // 取消跳过，不做任何操作
    }
}
