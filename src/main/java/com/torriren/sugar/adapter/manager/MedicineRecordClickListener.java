/*
 * Handles a tap on one medicine record. It computes the record's toggled taken state and posts
 * message 0 to the adapter's detailHandler. The message carries that state, the row position and a
 * JSON params string built from the record's ids.
 */
package com.torriren.sugar.adapter.manager;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.framework.util.DateUtils2;

import java.util.Calendar;

class MedicineRecordClickListener implements View.OnClickListener {
    final TakeMedicineAdapter adapter;
    final TakeMedicineRecordBean record;
    final int position;

    MedicineRecordClickListener(TakeMedicineAdapter adapter, TakeMedicineRecordBean record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When compareDates of the adapter's date against today's formatted date is 0 or more, the
        // adapter's editable flag is cleared. The message below is sent in every case.
        int comparison = DateUtils2.compareDates(adapter.getDate(), DateUtils2.formatCalendar(Calendar.getInstance()));
        if (comparison >= 0) {
            adapter.editable = false;
        }

        Message message = new Message();
        message.what = 0;
        Bundle bundle = new Bundle();
        // States 0 and -1 both become 1; any other state becomes 0.
        if (this.record.getHasTakenMedicine() == 0 || this.record.getHasTakenMedicine() == -1) {
            bundle.putInt("hastakemedicine", 1);
        } else {
            bundle.putInt("hastakemedicine", 0);
        }
        bundle.putInt("position", position);
        // The JSON reads the state back from the bundle. For example, remindId 7, id 12 and an old
        // state of 0 give {"remindId":7,"id":12,"hasTakenMedicine":1}.
        bundle.putCharSequence(
                "params",
                "{\"remindId\":"
                        + this.record.getRemindId() + ",\"id\":" + this.record.getId() + ",\"hasTakenMedicine\":" + bundle.getInt("hastakemedicine") + "}");
        message.setData(bundle);
        adapter.detailHandler.sendMessage(message);
    }
}
