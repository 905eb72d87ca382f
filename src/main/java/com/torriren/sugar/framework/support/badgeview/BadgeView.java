/*
 * Makes a red oval TextView badge that starts hidden. Given a target already inside a ViewGroup,
 * it wraps that target in a new FrameLayout at the same index and with the same layout params,
 * then overlays itself on it. The position and pixel margins are kept in fields and written into
 * the badge's FrameLayout params by applyLayout, which each setter and show call. With no parented
 * target nothing is attached, and applyLayout does nothing.
 */
package com.torriren.sugar.framework.support.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：叠在目标View上的小红点（可带数字），默认隐藏，show()/hide()切换
 */
public class BadgeView extends TextView {

    /**
     * Any value other than these positions falls to the default branch, which is top-right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        // GONE keeps the badge from taking space or drawing until show is called.
        setVisibility(View.GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            attach(context, target);
        }
    }

    /**
     * 用一个FrameLayout替换目标在父布局中的位置，目标和角标都放进去
     */
    private void attach(Context context, View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index and params are read before removal so the container takes the exact slot and
        // size the target had.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, targetParams);
        // The target fills the container, which now carries the target's original size.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added after the target, so it is drawn on top of it.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        applyLayout();
    }

    public void show() {
        applyLayout();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        applyLayout();
    }

    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);
        if (getLayoutParams() != null) {
            // TextView.setWidth only fixes the measured width; writing the params too replaces
            // WRAP_CONTENT with the exact size, so both constraints agree.
            getLayoutParams().width = pixels;
        }
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        if (getLayoutParams() != null) {
            getLayoutParams().height = pixels;
        }
    }

    private void applyLayout() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                // Margins are measured from the edges that the gravity anchors to.
                params.setMargins(horizontalMargin, verticalMargin, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 0, 0, 0);
                break;
            default:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                // This is the top-right position: setBadgeMargin(8, 4) places the badge 8px in
                // from the right edge and 4px below the top.
                params.setMargins(0, verticalMargin, horizontalMargin, 0);
                break;
        }
        // Setting the params back makes the layout apply the changed gravity and margins.
        setLayoutParams(params);
    }
}
