/*
 * Clickable link text on the normal range screen. It draws in a fixed color with an underline, and
 * a tap opens the recovery popup, whose confirmation runs NormalRangeSelectListener.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class NormalRangeSpan extends ClickableSpan {

    final SettingSugarNormalRangeActivity activity;

    NormalRangeSpan(SettingSugarNormalRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#34b6c6"));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        // With a null accountBindingDialog the tap does nothing.
        if (this.activity.accountBindingDialog != null) {
            this.activity.accountBindingDialog.showRecoveryInitial(this.activity.getWindow().getDecorView(), 1,
                    new NormalRangeSelectListener(this));
        }
    }
}
