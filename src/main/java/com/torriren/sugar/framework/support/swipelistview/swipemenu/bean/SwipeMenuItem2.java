/*
 * Holds the icon, background and pixel width that ViewHolder reads to build one menu button.
 */
package com.torriren.sugar.framework.support.swipelistview.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: an icon on a background, width in pixels.
 */
public class SwipeMenuItem2 {
    private final Context context;
    private Drawable icon;
    private Drawable background;
    /**
     * Width in pixels of the button's layout; left at 0, the button takes no width.
     */
    private int width;

    public SwipeMenuItem2(Context context) {
        this.context = context;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Resolves the drawable resource at once through the item's context.
     */
    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
