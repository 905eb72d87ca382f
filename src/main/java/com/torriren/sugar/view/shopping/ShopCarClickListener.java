/*
 * Cart button on the shopping main screen. SessionUtils.ensureLoggedIn gates the action, and only
 * a true result sends an analytics event with an hour-precision time and opens ShoppingCarActivity
 * through startActivityThrottled. On false nothing else happens here.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.SessionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

class ShopCarClickListener implements View.OnClickListener {
    private final ShoppingMainActivity activity;

    ShopCarClickListener(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 判断是否登录
        if (SessionUtils.ensureLoggedIn(activity.activity, true)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
            MobclickAgent.onEvent(activity, "shop_car", map);
            activity.startActivityThrottled(new Intent(activity.activity, ShoppingCarActivity.class));
        }
    }
}
