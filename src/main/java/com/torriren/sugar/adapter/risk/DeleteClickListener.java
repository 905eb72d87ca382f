/*
 * Handles a medication row's delete button by posting a message with what 0 to the handler held by
 * MeditionAdapter. The message carries the bean's id under "meditiondelete_id", leaving the actual
 * removal to whoever handles that message.
 */
package com.torriren.sugar.adapter.risk;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.risk.RistAddMeditionBean;

class DeleteClickListener implements View.OnClickListener {

    final MeditionAdapter adapter;
    final RistAddMeditionBean bean;

    DeleteClickListener(MeditionAdapter adapter, RistAddMeditionBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 0;
        Bundle data = new Bundle();
        data.putInt("meditiondelete_id",bean.getId());
        message.setData(data);
        adapter.handler.sendMessage(message);
    }
}
