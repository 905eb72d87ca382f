/*
 * Switches between the two order lists when a title radio button is checked. The left tab shows
 * orderListLayout, records initialTab 0 and calls refreshCurrentTab only on its first selection,
 * via firstLoad. The right tab shows groupListLayout, records initialTab 1 and reloads page 1 only
 * when needRefresh is set. Each flag is cleared before its load starts, so later tab switches do
 * not reload again.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.R;

/** Tab列表 */
class OrderTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final ShoppingOrderActivity activity;

    OrderTabCheckListener(ShoppingOrderActivity shoppingOrderActivity) {
        activity = shoppingOrderActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Both children are set explicitly, index 0 for left and 1 for right, so exactly one
            // appears checked after either branch.
            case R.id.title_radiogroup_left: {
                ((RadioButton) group.getChildAt(0)).setChecked(true);
                ((RadioButton) group.getChildAt(1)).setChecked(false);
                activity.orderListLayout.setVisibility(View.VISIBLE);
                activity.groupListLayout.setVisibility(View.GONE);
                activity.initialTab = 0;
                if (activity.firstLoad) {
                    activity.firstLoad = false;
                    activity.refreshCurrentTab();
                }
                break;
            }
            case R.id.title_radiogroup_right: {
                ((RadioButton) group.getChildAt(0)).setChecked(false);
                ((RadioButton) group.getChildAt(1)).setChecked(true);
                activity.orderListLayout.setVisibility(View.GONE);
                activity.groupListLayout.setVisibility(View.VISIBLE);
                activity.initialTab = 1;
                if (activity.needRefresh) {
                    activity.needRefresh = false;
                    activity.currentPage = 1;
                    activity.loadOrderPage(0);
                }
                break;
            }
        }
    }
}
