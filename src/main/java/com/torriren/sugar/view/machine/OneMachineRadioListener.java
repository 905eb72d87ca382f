/*
 * Stores the choice made in a radio group as the activity's sugarType: machine_sugar_radio_kongfu
 * gives 1 and machine_sugar_radio_canhou gives 2. Any other checked id keeps the previous value.
 */
package com.torriren.sugar.view.machine;

import android.widget.RadioGroup;

import com.torriren.sugar.R;

class OneMachineRadioListener implements RadioGroup.OnCheckedChangeListener {

	final OneMachineActivity activity;
	
    OneMachineRadioListener(OneMachineActivity oneMachineActivity) {
		this.activity=oneMachineActivity;
	}

	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.machine_sugar_radio_kongfu) {
        	this.activity.sugarType = 1;
        } else if (checkedId == R.id.machine_sugar_radio_canhou) {
        	this.activity.sugarType = 2;
        }

    }
}
