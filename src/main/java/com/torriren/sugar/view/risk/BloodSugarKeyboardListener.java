/*
 * Switches a Risk10_2BloodSugarActivity between two layouts on KeyboardLayout state codes. Code -2
 * shows layout_bottom and hides layout_keyboard_hide, codes -1 and -3 reverse that, and any other
 * code changes neither layout.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.keyboard.KeyboardLayout;

class BloodSugarKeyboardListener implements KeyboardLayout.KeyboardStateListener {
    final Risk10_2BloodSugarActivity activity;

    BloodSugarKeyboardListener(Risk10_2BloodSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {

        switch (state) {
            case -2:
                activity.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden layout's space reserved.
                activity.findViewById(R.id.layout_keyboard_hide).setVisibility(View.INVISIBLE);
                break;
            case -3:
            case -1:
                activity.findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.layout_keyboard_hide).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
