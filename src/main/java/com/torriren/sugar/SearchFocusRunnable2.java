/*
 * Runnable that logs a search-focus marker and asks PermissionUtils to show the soft keyboard for
 * the given BaseActivity's activity field.
 */
package com.torriren.sugar;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;

class SearchFocusRunnable2 implements Runnable {
    SearchFocusRunnable2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.error("搜索焦点", "===");
        PermissionUtils.showSoftKeyboard(activity.activity);
    }

    final BaseActivity activity;
}
