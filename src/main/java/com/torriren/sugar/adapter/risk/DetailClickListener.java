/*
 * Forwards a tap on a complication row to the adapter's OnDetailClickListener, along with the bean
 * captured when the row was bound.
 */
package com.torriren.sugar.adapter.risk;

import android.view.View;

import com.torriren.sugar.bean.risk.ConfirmResultComplicationBean;

class DetailClickListener implements View.OnClickListener {
    final ConfirmResultGroupAdapter adapter;
    final ConfirmResultComplicationBean bean;

    DetailClickListener(ConfirmResultGroupAdapter adapter, ConfirmResultComplicationBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDetailClick(bean);
    }
}
