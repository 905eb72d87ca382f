/*
 * Handles a click on a KeyboardHideLayout's hide button: it first calls the layout's optional hide
 * listener, then hides the soft keyboard using the layout's context and the window token of its
 * inflated view.
 */
package com.torriren.sugar.framework.support.keyboard;

import android.view.View;

import com.torriren.sugar.framework.util.PermissionUtils;

/**
 *  点击隐藏键盘事件
 */
class HideClickListener implements View.OnClickListener {
    final KeyboardHideLayout layout;

    HideClickListener(KeyboardHideLayout keyboardHideLayout) {
        super();
        layout = keyboardHideLayout;
    }

    @Override
    public void onClick(View view) {
        if (layout.hideListener != null){//隐藏键盘回调
            layout.hideListener.onHide();
        }
        PermissionUtils.hideSoftInput(layout.context, layout.layoutView.getWindowToken());//隐藏键盘
    }
}
