/*
 * Passes a click on to the list view's external click listener when one is set, and otherwise does
 * nothing.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;

// 转发点击事件
class ForwardClickListener implements View.OnClickListener {

    final WaderListView list;

    ForwardClickListener(WaderListView list) {
this.list = list;
}

    @Override
    public void onClick(View v) {
        if (list.clickListener != null) {
            list.clickListener.onClick(v);
        }

    }

}
