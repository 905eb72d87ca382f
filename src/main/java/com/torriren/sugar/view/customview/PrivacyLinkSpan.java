/*
 * Makes the highlighted privacy phrase open the privacy policy page in WapActivity, started from
 * the dialog's context, which must be an Activity.
 */
package com.torriren.sugar.view.customview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torriren.sugar.view.sugarfriend.WapActivity;

/**
 * 隐私政策点击事件
 */
class PrivacyLinkSpan extends ClickableSpan {
    final PrivacyDialog dialog;


    PrivacyLinkSpan(PrivacyDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(dialog.context, WapActivity.class);
        intent.putExtra("url", "http://www.sample-app.example/html/privacy/index.html");
        intent.putExtra("sf_wapisfrom", 1);
        ((Activity)(dialog.context)).startActivity(intent);
    }


    /**
     * Left empty so the span adds no link color or underline; only the dialog's
     * ForegroundColorSpan sets how the phrase looks.
     */
    @Override
    public void updateDrawState(TextPaint ds) {

    }
}
