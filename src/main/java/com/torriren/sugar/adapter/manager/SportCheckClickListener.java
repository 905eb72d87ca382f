/*
 * Handles a tap on a sport row's check mark. A checked sport is unchecked right here. An unchecked
 * sport is not checked here; instead the adapter's edit dialog opens with the bean, the row holder
 * and the key.
 */
package com.torriren.sugar.adapter.manager;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SportNewBean;

class SportCheckClickListener implements View.OnClickListener {
    final SportListAdapter adapter;
    final SportNewBean sportBean;
    final SportListAdapter.SportViewHolder callback;
    final String key;

    SportCheckClickListener(SportListAdapter adapter, SportNewBean sportBean, SportListAdapter.SportViewHolder callback, String key) {
        this.adapter = adapter;
        this.sportBean = sportBean;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // Unchecking notifies the adapter's callback first, then clears the flag, resets
        // editMinutes to 30 and swaps the icon back.
        if (this.sportBean.isChecked()) {
            this.adapter.callback.onChecked(false);
            this.sportBean.setChecked(false);
            this.sportBean.setEditMinutes(30);
            this.callback.ivCheck.setImageResource(R.drawable.uncheck);
        } else {
            this.adapter.showEditDialog(this.sportBean, this.callback, this.key);
        }
    }
}
