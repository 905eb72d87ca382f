/*
 * Keeps the sport gallery's selected bar and its texts in step with scrolling. When the first
 * visible child changes, the item seven places after it becomes selected, and its calorie total,
 * status colours and date are shown. It works on ManagerSportGallery's package fields: the
 * adapter, records, date format and calendar.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

class GalleryScrollListener implements MyRecyclerView.ChildPositionListener {
    final ManagerSportGallery view;

    GalleryScrollListener(ManagerSportGallery view) {
        this.view = view;
    }

    @Override
    public void onFirstChildChanged(View firstView, int itemPosition) {
        if (itemPosition < 0) {
            return;
        } else {

            int adapterSize = view.records.size();
            // Clamps the first position to size - 15, so 20 records cap it at 5, and index 12 is
            // then selected.
            if (itemPosition > adapterSize - 15) {
                itemPosition = adapterSize - 15;
            }
            if (itemPosition < adapterSize - 15 + 1) {
                // With fewer than 8 records the clamped position plus 7 is negative, so nothing is
                // selected; for example, 5 records clamp to -10, giving -3.
                if (adapterSize != 0 && itemPosition + 7 >= 0) {
                    view.adapter.setSelectedPosition(itemPosition + 7);
                    view.adapter.notifyDataSetChanged();
                    ServerRecordSportBean bean = view.records.get(itemPosition + 7);
                    // The total is calorie plus step calorie; updateStatus compares it with
                    // calorieConsumed to pick the status band.
                    view.updateStatus((double) bean.getCalorie()
                                    + bean.getStepCalorie(),
                            bean.getCalorieConsumed());
                    view.valueText.setText(SugarUtils
                            .formatFloatOneDecimal((float) (bean.getCalorie()
                                    + bean.getStepCalorie())));
                    if (!TextUtils.isEmpty(view.records.get(itemPosition + 7).getTestTime())) {
                        try {
                            // testTime is parsed with the gallery's yyyy-MM-dd format; Calendar
                            // months are zero-based, hence the + 1 below.
                            Date date = view.dateFormat.parse(view.records.get(itemPosition + 7).getTestTime());
                            view.calendar.setTime(date);
                            view.timeText.setText(view.calendar.get(Calendar.YEAR)
                                    + view.context.getResources().getString(R.string.year)
                                    + (view.calendar.get(Calendar.MONTH) + 1)
                                    + view.context.getResources().getString(R.string.month)
                                    + view.calendar.get(Calendar.DAY_OF_MONTH)
                                    + view.context.getResources().getString(R.string.day));
                        } catch (ParseException e) {
                            // An unparsable date leaves the previous date text on screen.
                            e.printStackTrace();
                        }
                    }
                }

            }

        }
    }
}
