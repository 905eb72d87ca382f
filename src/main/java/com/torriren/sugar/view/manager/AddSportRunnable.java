/*
 * Defers saving one sport record: it keeps the activity and bean given at construction and, when
 * run, hands that same bean to saveRecord, so the save happens when the runnable executes.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.RecordSportBean;

class AddSportRunnable implements Runnable {
    final AddSportActivity activity;
    final RecordSportBean bean;

    AddSportRunnable(AddSportActivity addSportActivity, RecordSportBean recordSportBean) {
        this.activity = addSportActivity;
        this.bean = recordSportBean;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.saveRecord(this.bean);
    }
}
