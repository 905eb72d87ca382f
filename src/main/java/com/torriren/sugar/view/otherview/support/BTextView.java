/*
 * A TextView that registers itself as its own click listener and forwards each click to a delegate
 * set with setDelegateClickListener, dropping any click that comes within one second of the last
 * forwarded one. Callers must use setDelegateClickListener: calling setOnClickListener replaces
 * this view as the listener and bypasses the throttle.
 */
package com.torriren.sugar.view.otherview.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.framework.util.Logger;

public class BTextView extends TextView implements View.OnClickListener {

    /**
     *  点击按钮的起始时间
     */
    private long lastClickTime = 0;

    private View.OnClickListener clickListener;


    public BTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public BTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public BTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /**
     * A rapid click is only logged and is never passed on. With no delegate set, a normal click
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        //防止按钮快速被点击
        if (isRapidClick()) {
            Logger.error("点击","========");
        }else if (clickListener != null) {
            clickListener.onClick(v);
        }

    }

    /**
     * 设置点击事件
     * @param clickListener
     */
    public void setDelegateClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     *  防止按钮快速被点击
     * @return
     */
    private boolean isRapidClick(){

        // Only forwarded clicks move lastClickTime, so the window counts from the last forwarded
        // click. Clicks at T, T+600 and T+1100 forward the first and third, because T+1100 is 1100
        // ms after T. A zero gap (same millisecond) is not treated as rapid.
        long currentTime = System.currentTimeMillis();

        //若是两次点击间隔大于0，小于1秒，则认为快速点击
        if( 0 < currentTime - lastClickTime
                && 1000 > currentTime - lastClickTime){
            return true;
        }

        //重置点击时间
        lastClickTime = currentTime;

        return false;
    }
}
