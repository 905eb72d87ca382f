/*
 * Saves one sport record when run: the activity and the bean are held from construction, and run
 * passes that bean to the activity's saveRecord.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.RecordSportBean;

/**
 * Saves the given sport record when run.
 */
class ReadyAddSportBeanRunnable implements Runnable
{
    final ReadyAddSportActivity activity;
    final RecordSportBean bean;

    ReadyAddSportBeanRunnable(ReadyAddSportActivity activity, RecordSportBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run()
    {
        this.activity.saveRecord(this.bean);
    }
}
