/*
 * On click, starts the owning picker's slideOutAnimation on the given panel; it does nothing else,
 * so any later dismissal depends on whatever listens for that animation.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.LinearLayout;

class ClosePanelClickListener implements View.OnClickListener {

    final WheelDatePicker owner;
    final LinearLayout panel;

    ClosePanelClickListener(WheelDatePicker wheelDatePicker, LinearLayout linearLayout) {
        owner = wheelDatePicker;
        panel = linearLayout;
    }

    public void onClick(View view) {
        panel.startAnimation(owner.slideOutAnimation);
    }
}
