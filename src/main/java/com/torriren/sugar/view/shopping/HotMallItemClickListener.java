/*
 * Opens a screen for a tapped recommended product in the hot-mall grid, using the owning
 * fragment's recommendList at the tapped position. Open mode 1 shows a web page with its title and
 * link, mode 2 shows the product detail, and any other mode does nothing.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.framework.util.ActivityTransition;

final class HotMallItemClickListener implements AdapterView.OnItemClickListener {
    private final ShoppingHotMallFragment owner;

    HotMallItemClickListener(ShoppingHotMallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the grid, whose adapter setData builds on this same
        // recommendList, so it indexes that list.
        int openMode = owner.recommendList.get(position).getOpenMode();
        if (openMode == 1) {
            Intent intent = new Intent(owner.context, ShoppingWapActivity.class);
            intent.putExtra("title", owner.recommendList.get(position).getTitle());
            intent.putExtra("linkUrl", owner.recommendList.get(position).getLinkUrl());
            owner.context.startActivity(intent);
            ActivityTransition.applySlideInTransition((Activity) owner.context);
        } else if (openMode == 2) {
            Intent intent = new Intent(owner.context, ProductDetailActivity.class);
            // Appending to "" makes the id extra a String, whatever type getProductId returns.
            intent.putExtra("id", owner.recommendList.get(position).getProductId() + "");
            owner.context.startActivity(intent);
            ActivityTransition.applySlideInTransition((Activity) owner.context);
        }
    }
}
