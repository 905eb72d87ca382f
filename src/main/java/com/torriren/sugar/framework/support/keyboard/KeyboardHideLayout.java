/*
 * A LinearLayout that inflates a layout holding a keyboard-hide button and wires that button to
 * HideClickListener. That listener reads this class's context, inflated view and hide listener,
 * and all three constructors run the same setup.
 */
package com.torriren.sugar.framework.support.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torriren.sugar.R;

/**
 * 总键盘内控件显示收起键盘
 */
public class KeyboardHideLayout extends LinearLayout {
    Context context;
    /**
     * The inflated child; its window token is what the click handler passes when hiding the
     * keyboard.
     */
    View layoutView;
    /**
     * Optional; while it is null, a click still hides the keyboard, just without a callback.
     */
    OnHideListener hideListener;


    public KeyboardHideLayout(Context context) {
        super(context);
        initView(context);
    }

    public KeyboardHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KeyboardHideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {//初始化视图
        this.context = context;
        layoutView = View.inflate(context, R.layout.view_keyboard_hide_layout, null);
        addView(layoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // findViewById searches the children added just above, so this call must follow addView.
        findViewById(R.id.btn_keyboard_hide).setOnClickListener(new HideClickListener(this));
    }

    public interface OnHideListener {//键盘隐藏接口
        void onHide();
    }
}
