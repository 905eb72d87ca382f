/*
 * Handles the server reply to a follow/unfollow request on the group-purchase detail screen. A
 * loading indicator spans the request. On status code 1 the activity's followed flag is flipped
 * and the icon is redrawn from the new value. The flag is read before it flips, so the analytics
 * event with an hour-precision timestamp is sent only when the user was following.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

class AttentionToggleCallback implements ResponseCallback<String> {

    private final ShoppingGroupPurchaseDetailActivity activity;

    AttentionToggleCallback(ShoppingGroupPurchaseDetailActivity shoppingGroupPurchaseDetailActivity) {
        activity = shoppingGroupPurchaseDetailActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> resp) {
        activity.hideLoading();
        if (resp.status.code == 1) {
            if (activity.followed) {
                // 取消关注
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(activity, "shop_pdetailsattention", map);
            }
            // The toggle happens only after the server confirms, so a failed request leaves both
            // the flag and the icon unchanged.
            activity.followed = !activity.followed;
            // 更新图标
            activity.updateFollowIcon(activity.followed);
        }
    }
}
