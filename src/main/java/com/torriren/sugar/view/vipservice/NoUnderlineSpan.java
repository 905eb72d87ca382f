/*
 * Clickable span used in VipBuyServiceActivity text. It paints its run grey (#737373) with no
 * underline, replacing the link colour and underline that ClickableSpan applies by default.
 */
package com.torriren.sugar.view.vipservice;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class NoUnderlineSpan extends ClickableSpan {
    final VipBuyServiceActivity activity;

    NoUnderlineSpan(VipBuyServiceActivity vipBuyServiceActivity) {
        activity = vipBuyServiceActivity;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(Color.parseColor("#737373"));
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {

    }
}
