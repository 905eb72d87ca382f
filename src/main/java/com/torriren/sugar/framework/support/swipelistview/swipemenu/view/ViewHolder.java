/*
 * Lays out one button per item of a SwipeMenu2 side by side, built once in the constructor in list
 * order, and reports a tap to the listener together with this holder, its menu and the button's
 * index. The position field is set by the row on each bind, so the listener can read which adapter
 * row was tapped.
 */
package com.torriren.sugar.framework.support.swipelistview.swipemenu.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenu2;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenuItem2;

import java.util.List;

/**
 * The menu buttons of one row, side by side, and the row's adapter position.
 */
public class ViewHolder extends LinearLayout {

    public interface OnMenuClickListener {
        void onMenuItemClick(ViewHolder viewHolder, SwipeMenu2 menu, int index);
    }

    private final SwipeMenu2 menu;
    private final OnMenuClickListener listener;
    private int position;

    public ViewHolder(Context context, SwipeMenu2 menu, OnMenuClickListener listener) {
        super(context);
        this.menu = menu;
        this.listener = listener;
        setOrientation(HORIZONTAL);
        // Items are read only here; items added to the menu afterwards never get a button.
        List<SwipeMenuItem2> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            // Each button is as wide as its item says and fills the height; SwipeItemView measures
            // this layout exactly at the row's content height.
            addView(createButton(items.get(i), i),
                    new LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    private View createButton(SwipeMenuItem2 item, final int index) {
        LinearLayout button = new LinearLayout(getContext());
        button.setGravity(Gravity.CENTER);
        // A missing background or icon simply leaves the button without it.
        if (item.getBackground() != null) {
            button.setBackgroundDrawable(item.getBackground());
        }
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            button.addView(icon);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuItemClick(ViewHolder.this, menu, index);
                }
            }
        });
        return button;
    }

    public SwipeMenu2 getMenu() {
        return menu;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
