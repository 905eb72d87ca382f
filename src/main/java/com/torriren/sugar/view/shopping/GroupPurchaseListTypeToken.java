/*
 * Gson TypeToken subclass that captures the List<ShoppingGroupPurchaseBean> type for deserializing
 * a JSON array; it also keeps a reference to its activity.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingGroupPurchaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GroupPurchaseListTypeToken extends TypeToken<List<ShoppingGroupPurchaseBean>> {
    final ShoppingGroupPurchaseActivity activity;

    GroupPurchaseListTypeToken(ShoppingGroupPurchaseActivity patent) {
        activity = patent;
    }
}
