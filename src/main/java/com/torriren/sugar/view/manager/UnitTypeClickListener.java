/*
 * Click listener that works out which of layout_sugar_type10 to layout_sugar_type17 was clicked by
 * resolving each id name at run time. It stores that number, 10 to 17, in the static timeType and
 * refreshes the highlight.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

import com.torriren.sugar.framework.util.SugarUtils;

/**
 * 时间段切换点击监听：更新时间段选中状态
 */
class UnitTypeClickListener implements View.OnClickListener {
    final BluetoothSugarView owner;

    UnitTypeClickListener(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 10; i <= 17; i++) {
            if (v.getId() == SugarUtils.getResourceId(owner.context, "layout_sugar_type" + i, "id")) {
                BluetoothSugarView.timeType = i;
                owner.updateTypeHighlight();
            }
        }
    }
}
