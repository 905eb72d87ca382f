// Stand-in for the SwipeMenuListView library: one row, holding the adapter's row view and, to its
// right, the row's menu buttons, which slide in as the row is swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class SwipeMenuLayout extends ViewGroup {
    private final SwipeMenuListView listView;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    private int position;
    /** How far the row is slid left, 0 (closed) .. menu width (open). */
    private int offset;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        Context context = getContext();
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            menuView.addView(createItemView(items.get(i), i),
                    new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
        }
        setContentView(contentView);
        addView(menuView);
    }

    private View createItemView(SwipeMenuItem item, final int index) {
        Context context = getContext();
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER);
        if (item.getBackground() != null) {
            button.setBackgroundDrawable(item.getBackground());
        }
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            button.addView(icon);
        }
        if (item.getTitle() != null) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            if (item.getTitleSize() > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            title.setTextColor(item.getTitleColor());
            button.addView(title);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.onMenuItemClick(SwipeMenuLayout.this, index);
            }
        });
        return button;
    }

    View getContentView() {
        return contentView;
    }

    /** Puts the adapter's row view in (it may be a new one for a recycled row). */
    void setContentView(View view) {
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 0);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
        closeMenu();
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    boolean isOpen() {
        return offset > 0;
    }

    /** Slides the row left by the given pixels, kept between closed and fully open. */
    void setOffset(int pixels) {
        offset = Math.max(0, Math.min(pixels, getMenuWidth()));
        requestLayout();
    }

    int getOffset() {
        return offset;
    }

    /**
     * The row jumps open at once here, while the library's row slides to the new offset with a
     * scroller animation.
     */
    void openMenu() {
        setOffset(getMenuWidth());
    }

    void closeMenu() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentHeightParam()));
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    private int contentHeightParam() {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        return lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
