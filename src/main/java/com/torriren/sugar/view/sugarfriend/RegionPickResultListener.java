/*
 * Stores the region picked in the popup on the community list activity and turns GPS mode off. It
 * then shows the popup's message as the title and starts the pull-to-refresh; cancelling changes
 * nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.PopupHelper;

class RegionPickResultListener implements PopupHelper.NoticeCallback {
    final RegionPickClickListener owner;

    RegionPickResultListener(RegionPickClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResult(String province, String city, String message) {
        // 选择了城市 
        owner.activity.useGps = false;
        owner.activity.province = province;
        owner.activity.city = city;
        owner.activity.setTitleText(message);
        owner.activity.refreshView.startRefresh();
    }

    @Override
    public void onCancel() {
    }
}
