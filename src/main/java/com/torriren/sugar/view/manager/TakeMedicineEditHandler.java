/*
 * Opens the reminder form for an existing record. The reminder and record ids come from the
 * message's data bundle and are passed as "remindid" and "recordid", with "from" set to
 * "updateDrug".
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.ActivityTransition;

/**
 * Opens the medication reminder form in edit mode for the record in the message data.
 */
class TakeMedicineEditHandler extends Handler
{
    final TakeMedicineActivity activity;

    TakeMedicineEditHandler(TakeMedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // isFirst is cleared before leaving this screen.
        this.activity.isFirst = false;
        Bundle data = msg.getData();
        Intent updateIntent = new Intent(this.activity, TakeMedicineRemindActivity.class);
        updateIntent.putExtra("from", "updateDrug");
        // Bundle.getInt returns 0 for a missing key, so a message without these ids sends 0 to the
        // form.
        updateIntent.putExtra("remindid", data.getInt("remindId"));
        updateIntent.putExtra("recordid", data.getInt("id"));
        System.out.println("remindId:::" + data.getInt("remindId") + "id:::" + data.getInt("id"));
        this.activity.startActivity(updateIntent);
        ActivityTransition.applySlideInTransition(this.activity);
    }
}
