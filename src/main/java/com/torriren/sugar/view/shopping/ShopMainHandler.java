/*
 * Dispatches messages for the shopping main screen by their what code. Code 0 copies a tile's
 * product id, price, count and source from the bundle into the activity and calls loadGoods. Code
 * 1 rebuilds the title bar and code 2 calls loadRecommend; other codes are ignored.
 * ShopCartUpdateCallback reads the fields set by code 0.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 处理器 */
class ShopMainHandler extends Handler {
    private final ShoppingMainActivity activity;

    ShopMainHandler(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                activity.categoryId = bundle.getString("mShopMain_itemProductId");
                activity.tagText = bundle.getString("mShopMain_itemPrice");
                int num = bundle.getInt("mShopMain_itemNum");
                activity.statusText = bundle.getString("mShopMain_itemFrom");
                // Only num 1 stores the tile view and image for the add animation; other values
                // keep those set by an earlier message.
                if (num == 1) {
                    activity.headerView = (View) msg.obj;
                    activity.pageTag = bundle.getString("mShopMain_itemImg");
                }
                activity.loadGoods(num);
                break;
            case 1:
                activity.initTitleBar();
                break;
            case 2:
                activity.loadRecommend();
                break;
            default:
                break;
        }
    }
}
