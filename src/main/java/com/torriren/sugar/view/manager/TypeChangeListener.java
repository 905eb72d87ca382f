/*
 * Shows the sugar type picked on the wheel in sugarTypeView, ignoring its position, then calls the
 * detail activity's requestPermissions.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.WheelPickerPopup;

class TypeChangeListener implements WheelPickerPopup.StringPickListener {
    final ManagerSugarListDetailActivity activity;

    TypeChangeListener(ManagerSugarListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringSelected(String strNewVaule, int position) {
        this.activity.sugarTypeView.setText(strNewVaule);
        this.activity.requestPermissions();
    }
}
