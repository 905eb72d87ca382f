/*
 * Applies a minutes value entered in the sport-edit popup to its listener's bean, rewrites the
 * row's label and notifies the adapter's RefreshListener.
 */
package com.torriren.sugar.adapter.manager;

import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;

class MinutesInputCallback implements PopupHelper.SportEditCallback {
    final MinutesClickListener parent;

    MinutesInputCallback(MinutesClickListener p) { parent = p; }

    @Override
    public void onConfirm(int petType, String modifyNum, int position, String value) {
        int minutes = Integer.valueOf(value);
        if(parent.bean.getFromWhere() == 0){
            // Calories are rescaled at the old per-minute rate before minutes change, e.g. 150
            // kcal over 30 with 45 entered gives 225. With any other fromWhere only editMinutes is
            // set, so the label keeps the old figures. The value must parse as an int.
            parent.bean.setCalorie(minutes * (float) (parent.bean.getCalorie()/(double)parent.bean.getMinutes()));
            parent.bean.setMinutes(minutes);
        }else{
            parent.bean.setEditMinutes(minutes);
        }
        parent.dataView.setText(parent.bean.getMinutes() + "/" + SugarUtils.formatOneDecimal(parent.bean.getCalorie())+"千卡");
        parent.adapter.listener.onRefresh();
    }
    @Override
    public void onCancel() { }
}
