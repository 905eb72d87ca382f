/*
 * Receives the confirmed entry from the sport edit popup. It checks the sport if it is not checked
 * yet, marks the bean's fromWhere as 1, and stores the entered minutes on the bean.
 */
package com.torriren.sugar.adapter.manager;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.helper.PopupHelper;

class SportMinutesInputListener implements PopupHelper.SportEditCallback {
    final SportListAdapter adapter;
    final SportNewBean sportBean;
    final SportListAdapter.SportViewHolder callback;

    SportMinutesInputListener(SportListAdapter adapter, SportNewBean sportBean, SportListAdapter.SportViewHolder callback) {
        this.adapter = adapter;
        this.sportBean = sportBean;
        this.callback = callback;
    }

    @Override
    public void onConfirm(int year, String month, int day, String value) {
        // Checking happens once: a sport that is already checked keeps its state, and the callback
        // is not fired again.
        if (!this.sportBean.isChecked()) {
            this.adapter.callback.onChecked(true);
            this.sportBean.setChecked(true);
            this.callback.ivCheck.setImageResource(R.drawable.checked);
        }
        this.sportBean.setFromWhere(1);
        // value must be an integer string; anything else makes Integer.valueOf throw
        // NumberFormatException.
        int inputMinutes = Integer.valueOf(value).intValue();
        if (this.sportBean.getFromWhere() == 0) {
            this.sportBean.setCalorie(((float) (this.sportBean.getCalorie() / ((double) this.sportBean.getMinutes()))) * inputMinutes);
            this.sportBean.setMinutes(inputMinutes);
            return;
        }
        // The entered minutes are stored as editMinutes; for example, "45" stores 45.
        this.sportBean.setEditMinutes(inputMinutes);
    }

    @Override
    public void onCancel() {
    }
}
