/*
 * Reports the first attached child view and its adapter position to a ChildPositionListener after
 * every layout pass. A RecyclerScrollListener built with this view is registered at construction.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends RecyclerView {

    public void setChildPositionListener(ChildPositionListener listener){
        this.listener = listener;
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scrollListener is set by a field initializer, which runs before this body, so the
        // instance already exists here.
        this.setOnScrollListener(scrollListener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //保存第一个child，并回调它的位置
        firstChild = getChildAt(0);
        if(this.listener != null){
            this.listener.onFirstChildChanged(firstChild, getChildPosition(firstChild));
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerScrollListener(this);
    //第一个child
    private View firstChild;
    private ChildPositionListener listener;



    public interface ChildPositionListener{
        public void onFirstChildChanged(View view, int position);
    }
}
