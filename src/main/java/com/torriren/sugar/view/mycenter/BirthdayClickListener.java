/*
 * On click, copies the birthday label text into the activity's personal info and passes it to
 * updateField with field code 4.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    final MyCenterEditPersonalInfoActivity activity;

    BirthdayClickListener(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.personalInfo.setBirthday(this.activity.birthdayText.getText().toString());
        this.activity.updateField(4, "" + this.activity.personalInfo.getBirthday());
    }
}
