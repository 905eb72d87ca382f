/*
 * Opens the sport-edit popup for a row's record and hands the reply to a MinutesInputCallback.
 */
package com.torriren.sugar.adapter.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.util.SugarUtils;

class MinutesClickListener implements View.OnClickListener {
    final SportNewBean bean;
    final TextView dataView;
    final RecordSportAdapter adapter;

    MinutesClickListener(RecordSportAdapter a, SportNewBean b, TextView t) {
        adapter = a;bean = b;dataView = t;
    }

    public void onClick(View v) {
        // adapter.context must be an Activity because the popup is anchored on its window's decor
        // view. The rate shown is calories over minutes, e.g. 150 over 30 gives 5.0.
        adapter.dialog.showSportEdit(
        		((Activity)adapter.context).getWindow().getDecorView(),
                new MinutesInputCallback(this),
                0, bean.getMinutes(), bean.getItemImg(),
                SugarUtils.formatOneDecimal(bean.getCalorie()/(double)bean.getMinutes())+"千卡/分钟",
                bean.getItem());
    }
}
