/*
 * Editor action listener that always returns false. The search box's IME actions are therefore not
 * consumed, and the TextView's default handling still runs.
 */
package com.torriren.sugar.view.risk;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 搜索框编辑操作监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final Risk12SearchMedicineActivity activity;

    SearchEditorActionListener(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
