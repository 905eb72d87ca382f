/*
 * Handles the reply to toggling whether the user follows the shown product. On status code 1 it
 * flips the activity's isChecked flag and redraws the 30 dp right icon as followed or not
 * followed.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/**
 * 关注商品状态
 */
class AttentionToggleCallback2 implements ResponseCallback<String> {

    final ProductDetailActivity activity;

    AttentionToggleCallback2(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> wrapper) {
        activity.hideLoading();
        if (wrapper.status.code == 1) {

            // isChecked still holds the state from before this request, so the event is logged
            // only when the product was followed before the toggle.
            if (activity.isChecked) {
                HashMap<String, String> map = new HashMap<>();
                map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(activity, "shop_pdetailsattention", map);
            }

            // The new state is flipped locally; the reply carries only a string and is not read.
            activity.isChecked = !activity.isChecked;
            activity.setRightIconWithSizeAndListener(true, activity.isChecked ? R.drawable.ic_followed : R.drawable.ic_follow, DisplayUtil.dpToPx(activity.activity, 30.0F), DisplayUtil.dpToPx(activity.activity, 30.0F), activity.createClickListener());
        }
    }
}
