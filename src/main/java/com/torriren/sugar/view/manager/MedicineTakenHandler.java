/*
 * Handles a message carrying a list position and a taken flag, and applies that flag to the
 * matching record in the medicine list when the selected date passes the comparison against today.
 * The handler writes into the activity's currentRecord and adapter. It is built without a Looper
 * argument, so it runs on the thread that constructed it.
 */
package com.torriren.sugar.view.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.DateUtils2;

import java.util.Calendar;

/**
 * 用药提示Handler
 * 功能: 处理用药状态变化
 */
class MedicineTakenHandler extends Handler {
    final TakeMedicineActivity activity;

    MedicineTakenHandler(TakeMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 关闭初始化标记
        activity.isFirst = false;
        // 比较选中日期与当前日期
        Calendar now = Calendar.getInstance();
        String todayStr = DateUtils2.formatDate(now);

        // A compareDate result of zero or more lets the change through; any other result only
        // shows a toast and leaves the record untouched.
        if (DateUtils2.compareDate(activity.selectedDate, todayStr) >= 0) {
            // 只有当前日期或过去日期可以修改
            Bundle bundle = msg.getData();
            String message = bundle.getString("params");
            // position indexes adapter.getItems(), so a position outside that list makes get()
            // throw.
            int position = bundle.getInt("position");

            // 更新对应位置的记录状态
            activity.currentRecord = activity.adapter.getItems().get(position);
            activity.currentRecord.setHasTakenMedicine(bundle.getInt("hastakemedicine"));
            // notifyDataSetChanged redraws the row with its new taken state before onModifySuccess
            // reports the message.
            activity.adapter.notifyDataSetChanged();
            activity.onModifySuccess(message);
        } else {
            activity.showToast("亲，您无法修改还没到日期的药");
        }
    }
}
