/*
 * Picker listener that shows the chosen text in tv_type, lets the owner update its selected index,
 * and then sets the static timeType from the text through SugarTimeTypeHelper.
 */
package com.torriren.sugar.view.manager;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.helper.SugarTimeTypeHelper;

/**
 * 类型选择回调：更新测量类型
 */
class TypeSelectCallback implements WheelPickerPopup.StringPickListener {
    final BluetoothSugarView owner;

    TypeSelectCallback(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onStringSelected(String value, int position) {
        ((TextView) owner.findViewById(R.id.tv_type)).setText(value);
        owner.updateSelectedIndex();
        BluetoothSugarView.timeType = SugarTimeTypeHelper.typeIdFromText(value);
    }
}
