/*
 * Builds the swipe menu for the followed products list. The menu has a single delete item with a
 * solid color background, the delete icon and a width of 60 dp converted to pixels.
 */
package com.torriren.sugar.view.shopping;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenu2;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenuItem2;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.listener.MenuCreator;
import com.torriren.sugar.framework.util.DisplayUtil;

class FollowedProductsMenuCreator implements MenuCreator {
    final ShoppingFollowedProductsActivity followedProductsActivity;

    FollowedProductsMenuCreator(ShoppingFollowedProductsActivity activity) {
        followedProductsActivity = activity;
    }

    @Override
    public void create(SwipeMenu2 swipeMenu) {
        SwipeMenuItem2 deleteItem = new SwipeMenuItem2(followedProductsActivity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // dpToPx converts the 60 dp into pixels for the current display, so the button keeps the
        // same physical width across screen densities.
        deleteItem.setWidth(DisplayUtil.dpToPx(followedProductsActivity.activity, 60.0F));
        deleteItem.setIcon(R.drawable.ic_delete);
        swipeMenu.addMenuItem(deleteItem);
    }
}
