/*
 * Builds the swipe menu for each reading row: a single delete item with a solid RGB background,
 * 70dp wide, with a white title at size 17.
 */
package com.torriren.sugar.adapter.manager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;

class SwipeDeleteMenuCreator implements SwipeMenuCreator {
    final SugarListAdapter owner;
    SwipeDeleteMenuCreator(SugarListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        // owner.context supplies the item's context, the dp conversion and the title colour
        // resource.
        SwipeMenuItem deleteItem=new SwipeMenuItem(owner.context);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        deleteItem.setWidth(DisplayUtil.dpToPx(owner.context, 70.0F));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(17);
        deleteItem.setTitleColor(owner.context.getResources().getColor(R.color.white));
        menu.addMenuItem(deleteItem);
    }
}
