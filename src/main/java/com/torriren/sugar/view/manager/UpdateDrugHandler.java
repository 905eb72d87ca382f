/*
 * Opens TakeMedicineRemindActivity from OtherFragment with from set to updateDrug. The message
 * bundle's remindId and id ints are passed on under the renamed extras remindid and recordid.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//跳转修改药物界面
class UpdateDrugHandler extends Handler {
    final OtherFragment fragment;
    UpdateDrugHandler(OtherFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        Intent updateIntent = new Intent(fragment.context, TakeMedicineRemindActivity.class);
        updateIntent.putExtra("from", "updateDrug");
        //带上提醒id和记录id跳转修改药物界面
        updateIntent.putExtra("remindid", bundle.getInt("remindId"));
        // Bundle.getInt returns 0 for a missing key, so a message without id still opens the
        // screen, with recordid 0.
        updateIntent.putExtra("recordid", bundle.getInt("id"));
        fragment.startActivity(updateIntent);
    }
}
