/*
 * Clicking a medicine row's detail area sends a message with what 0 to the adapter's handler. Its
 * bundle carries the record's remindId and id under those key names, and the message is handled on
 * whatever looper that handler runs on.
 */
package com.torriren.sugar.adapter.manager;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;

class RemindClickListener implements View.OnClickListener {
    final TakeMedicineRecordBean bean;
    final TakeMedicineAdapter adapter;

    RemindClickListener(TakeMedicineAdapter a, TakeMedicineRecordBean b) {
        adapter = a;
        bean = b;
    }

    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 0;
        Bundle data = new Bundle();
        data.putInt("remindId", bean.getRemindId());
        data.putInt("id", bean.getId());
        msg.setData(data);
        adapter.handler.sendMessage(msg);
    }

}
