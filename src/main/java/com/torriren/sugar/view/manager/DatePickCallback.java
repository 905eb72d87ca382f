package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DateSelectListener;

class DatePickCallback implements DateSelectListener {
    final DatePickClickListener parent;

    DatePickCallback(DatePickClickListener datePickClickListener) {
        this.parent = datePickClickListener;
    }

    @Override // com.torriren.sugar.helper.DateSelectListener
    public void onDateSelected(String str, String str2, String str3, String str4, String str5) {
        // Only the first three values are used, joined with dashes. The submit check later appends
        // the time to this text.
        this.parent.parent.dateText.setText(str + "-" + str2 + "-" + str3);
    }
}
