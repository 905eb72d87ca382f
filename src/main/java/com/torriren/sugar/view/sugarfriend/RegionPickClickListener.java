/*
 * Opens the region picker popup over the window's decor view, preselecting the current province
 * and city. An empty province is passed as 全国 (nationwide). The picked region comes back through
 * RegionPickResultListener.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;
import android.view.View;

class RegionPickClickListener implements View.OnClickListener {
    final SugarFriendCommunityListActivity activity;

    RegionPickClickListener(SugarFriendCommunityListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 弹出城市选择框 
        String provinceName = TextUtils.isEmpty(
                activity.province) ? "全国" : activity.province;
        activity.popupHelper.showNoticeDialog(activity.getWindow()
                .getDecorView(), true, provinceName, activity.city, 
                new RegionPickResultListener(this));
    }
}
