/*
 * Scroll listener that converts the sugar ruler's horizontal offset into a value and shows it in
 * both tv_value and tv_popvalue.
 */
package com.torriren.sugar.view.manager;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.AScrollView;
import com.torriren.sugar.framework.util.SugarUtils;

/**
 * 血糖值滚动监听器：根据滚动位置更新血糖值显示
 */
class SugarScrollListener2 implements AScrollView.ScrollListener {
    final BluetoothSugarView owner;

    SugarScrollListener2(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onScroll(int scrollX) {
        // The scrollable width is measured on the first scroll as content width minus one full
        // screen width; 0 means it has not been measured yet.
        if (owner.sugarScrollWidth == 0) {
            owner.sugarScrollWidth = ((AScrollView) owner.findViewById(R.id.sv_sugar)).getChildAt(0).getWidth()
                    - owner.halfScreenWidth * 2;
        }
        float unitWidth = (float) (owner.sugarScrollWidth * 0.1 / 30);
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollX > owner.sugarScrollWidth) {
            scrollX = owner.sugarScrollWidth;
        }
        // This reduces to scrollX / unitWidth / 10 with unitWidth = width / 300, so the full width
        // maps to 30.0. For example, width 3000 gives unitWidth 10, and scrollX 1500 shows 15.0.
        String sugarValue = SugarUtils.formatFloatOneDecimal((float) ((scrollX * 0.1 / (unitWidth * 0.1)) / 10));
        ((TextView) owner.findViewById(R.id.tv_value)).setText(sugarValue);
        ((TextView) owner.findViewById(R.id.tv_popvalue)).setText(sugarValue);
    }
}
