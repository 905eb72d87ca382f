/*
 * Runs the doctor-name search from the popup opened by SharePopupClickListener. It hides the
 * keyboard, then opens ConditionQueryActivity with a slide-in transition. The typed name, the
 * current sort type and the current tab go in as "name", "sort" and "requestflag".
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PopupHelper;

class QueryNameCallback implements PopupHelper.SearchCallback {

    final SharePopupClickListener listener;

    QueryNameCallback(SharePopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSearch(String name) {
        PermissionUtils.hideSoftInput(listener.activity.activity, listener.activity.getWindow().getDecorView().getWindowToken());
        Intent intent = new Intent(listener.activity, ConditionQueryActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("sort", listener.activity.sortType);
        intent.putExtra("requestflag", listener.activity.currentTab);
        listener.activity.startActivity(intent);
        ActivityTransition.applySlideInTransition(listener.activity);
    }
}
