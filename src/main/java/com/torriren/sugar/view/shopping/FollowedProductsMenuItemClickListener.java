/*
 * Handles a tap on a followed product's swipe menu. It takes the product at the given position
 * from the adapter and hands it to confirmDelete, ignoring which menu item index was tapped.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenu2;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.listener.MenuItemClickListener;
import com.torriren.sugar.bean.shopping.ProductDetailBean;

class FollowedProductsMenuItemClickListener implements MenuItemClickListener {
    final ShoppingFollowedProductsActivity followedProductsActivity;

    FollowedProductsMenuItemClickListener(ShoppingFollowedProductsActivity activity) {
        followedProductsActivity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu2 menu, int index) {
        // Here the position is used as the adapter index directly, with no offset.
        ProductDetailBean product = followedProductsActivity.adapter.getProducts().get(position);
        followedProductsActivity.confirmDelete(product);
    }
}
