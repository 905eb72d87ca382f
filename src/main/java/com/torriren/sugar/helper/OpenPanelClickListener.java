/*
 * On click, starts the owner's slideOutAnimation on the given panel, the same action
 * ClosePanelClickListener performs.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.LinearLayout;

class OpenPanelClickListener implements View.OnClickListener {

    final WheelDatePicker owner;
    final LinearLayout panel;

    OpenPanelClickListener(WheelDatePicker wheelDatePicker, LinearLayout linearLayout) {
        owner = wheelDatePicker;
        panel = linearLayout;
    }

    public void onClick(View view) {
        panel.startAnimation(owner.slideOutAnimation);
    }
}
