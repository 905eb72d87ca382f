/*
 * Handles a request to change one medicine's taken state for the fragment's recordDate. When
 * DateUtils2.compare returns 0 or more, it takes the record at the bundle's position, sets its
 * hasTakenMedicine from the bundle, refreshes the list and submits the bundle's params. Otherwise
 * it only shows a toast, and nothing is changed or sent.
 */
package com.torriren.sugar.view.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.framework.util.DateUtils2;

import java.util.Calendar;

//提交服药记录的 Handler：按页面日期与今天比较后决定是否提交
class TakeDrugRecordHandler extends Handler {
    final OtherFragment fragment;
    TakeDrugRecordHandler(OtherFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message message) {
        // Today comes from the device clock at the moment the message is handled.
        Calendar calendar = Calendar.getInstance();
        // 比较页面日期与今天，结果 >= 0 时允许修改，否则提示还没到日期
        if((DateUtils2.compare(fragment.recordDate,DateUtils2.toDate(calendar))) >= 0){
            Bundle bundle = message.getData();
            //请求参数
            String params = bundle.getString("params");
            // Kept on the fragment so TakeDrugRecordCallback can flip this same record back if the
            // request fails.
            fragment.medicineRecord = fragment.medicineAdapter.getItems().get(bundle.getInt("position"));
            fragment.medicineRecord.setHasTakenMedicine(bundle.getInt("hastakemedicine"));
            // The list is refreshed before submitRecord, so the new state shows while the request
            // is still pending.
            fragment.medicineAdapter.notifyDataSetChanged();
            fragment.submitRecord(params);
        }else{
                Toast.makeText(fragment.context,"亲，您无法修改还没到日期的药", Toast.LENGTH_SHORT).show();
        }
    }
}
