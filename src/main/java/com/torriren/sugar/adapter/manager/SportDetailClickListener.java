/*
 * Opens the adapter's edit dialog for a sport row whatever its checked state, passing the bean,
 * the row holder and the key through unchanged. Unlike the check-mark listener, it never unchecks
 * a sport.
 */
package com.torriren.sugar.adapter.manager;

import android.view.View;

import com.torriren.sugar.bean.manager.SportNewBean;

class SportDetailClickListener implements View.OnClickListener {
    final SportListAdapter adapter;
    final SportNewBean sportBean;
    final SportListAdapter.SportViewHolder callback;
    final String key;

    SportDetailClickListener(SportListAdapter adapter, SportNewBean sportBean, SportListAdapter.SportViewHolder callback, String key) {
        this.adapter = adapter;
        this.sportBean = sportBean;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showEditDialog(this.sportBean, this.callback, this.key);
    }
}
