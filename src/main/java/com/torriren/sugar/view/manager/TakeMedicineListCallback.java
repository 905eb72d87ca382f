/*
 * Shows the server's medication list for the selected date and stores it locally. On success with
 * a non-empty body it parses records for the current user and date, sets isFirst, and shows them.
 * It then gives each record a midnight time on its begin date and status 1 before saving it. A
 * success with an empty body clears the list instead.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.json.TakeMedicineParser;

import java.util.List;

/**
 * Parses the remote medication list, stores it locally, and refreshes the UI.
 */
class TakeMedicineListCallback implements ResponseCallback<String>
{
    final TakeMedicineActivity activity;

    TakeMedicineListCallback(TakeMedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> result)
    {
        this.activity.hideLoading();
        // A failed status only hides loading and leaves the list unchanged.
        if (result.status.code == 1) {
            if (!TextUtils.isEmpty(result.data)) {
                List<TakeMedicineRecordBean> list = TakeMedicineParser.parseTakeMedicineRecords(
                        result.data,
                        this.activity.getDbHelper().getUserId(),
                        this.activity.selectedDate);
                // isFirst is set before showRecords, so the display sees it as true.
                this.activity.isFirst = true;
                this.activity.showRecords(list);
                for (TakeMedicineRecordBean takeMedicineRecordBean : list) {
                    // The time is added after display, so it applies only to what is saved; for
                    // example, begin date "D" becomes "D 00:00:00".
                    takeMedicineRecordBean.setBeginDate(takeMedicineRecordBean.getBeginDate() + " 00:00:00");
                    takeMedicineRecordBean.setStatus(1);
                    this.activity.medicineModel.save(takeMedicineRecordBean);
                }
                // The return keeps the clearing below for an empty body only.
                return;
            }
            this.activity.adapter.getItems().clear();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
