/*
 * Turns the sugar ruler's horizontal scroll into the value shown in valueView, mapping the
 * measured scale linearly onto 0 to 30 and formatting the result with formatFloatOneDecimal.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.AScrollView;
import com.torriren.sugar.framework.util.SugarUtils;

/**
 * 滚动监听器：同步血糖刻度滚动与数值显示
 */
class SugarScrollListener implements AScrollView.ScrollListener {

    final ManagerSugarListDetailActivity activity;

    SugarScrollListener(ManagerSugarListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollX) {
        // The scale length is measured once, as the content width minus two item widths, and
        // cached on the activity; zero means it has not been measured yet.
        if (this.activity.sugarScaleMax == 0) {
            this.activity.sugarScaleMax = ((AScrollView) this.activity.findViewById(R.id.sv_sugar)).getChildAt(0).getWidth() - this.activity.itemWidth * 2;
        }

        float unitWidth = (float) ((((double) this.activity.sugarScaleMax) * 0.1d) / 30.0d);
        int moveX = scrollX < 0 ? 0 : scrollX;
        if (moveX > this.activity.sugarScaleMax) {
            moveX = this.activity.sugarScaleMax;
        }
        // The 0.1 factors cancel, leaving scroll × 30 / sugarScaleMax; sugarScaleMax 3000 gives
        // unitWidth 10, and scroll 1500 gives 1500 / 10 / 10 = 15.0.
        float currentValue = (float) ((((((double) moveX) * 0.1d) / (((double) unitWidth) * 0.1d)) / 10.0d));
        String valueText = SugarUtils.formatFloatOneDecimal(currentValue);
        this.activity.valueView.setText(valueText);
    }
}
