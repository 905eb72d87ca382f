/*
 * Handles a tap on a recharge price row. The tapped row becomes the only selected one. When
 * selectedItems covers that position, the row's price goes into totalAmount, payAmount is rebuilt,
 * the option id at that position goes into orderId and the gift list is refreshed.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.ReChargePriceBean;

class MyCenterRechargeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyCenterRechargeActivity activity;

    MyCenterRechargeItemClickListener(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;

        // Every row is cleared first, so only the tapped row stays selected after the redraw.
        for (ReChargePriceBean bean : activity.priceAdapter.getItems()) {
            bean.setSelect(false);
        }

        activity.priceAdapter.getItems().get(position).setSelect(true);
        activity.priceAdapter.notifyDataSetChanged();

        // The position is checked against selectedItems, which has one entry per row added in
        // MyCenterRechargeInfoCallback; with no entries, only the highlight changes.
        if (activity.selectedItems.size() > 0 && activity.selectedItems.size() > position) {
            activity.totalAmount = activity.priceAdapter.getItems().get(position).getPrice();

            activity.payAmount =
                    activity.getString(R.string.app_name) + activity.getString(R.string.mycenter_recharge)
                            + activity.totalAmount + activity.getString(R.string.mycenter_rmb1);

            // orderId changes only when rechargeOptions has that index; otherwise it keeps the id
            // of the previous selection.
            if (activity.rechargeOptions != null && activity.rechargeOptions.size() > activity.selectedIndex) {
                activity.orderId = activity.rechargeOptions.get(position).getId();
            }

            activity.refreshGiftList();
        }
    }
}
