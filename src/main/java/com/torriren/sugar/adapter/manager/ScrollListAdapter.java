/*
 * Wraps the row views a subclass builds and pads the bottom of the last row with a share of screen
 * height picked by item count, leaving blank space under short lists.
 */
package com.torriren.sugar.adapter.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.utils.LogUtil;

/**
 * 对scrollListview的位置进行设置
 */
public abstract class ScrollListAdapter extends BaseAdapter {
    /**
     * Subclasses build the row here; getView then overwrites its padding, so padding set inside is
     * lost.
     */
    abstract  View showView(final int position, View convertView, final ViewGroup parent);
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LogUtil.e("位置",position+"");
        View v=showView(position,convertView,parent);
        // With 2 items on a 1920-pixel-high screen, row 1 gets 480 pixels of bottom padding.
        if(getCount()==2){
            if(position==getCount()-1) {
                v.setPadding(0, 0, 0, DisplayUtil.getScreenHeight(parent.getContext())/4);
            }else{
                // Recycled views may still carry last-row padding, so every other row is reset to
                // zero.
                v.setPadding(0, 0, 0,0);
            }
        }else if(getCount()==3){
            if(position==getCount()-1) {
                v.setPadding(0, 0, 0, DisplayUtil.getScreenHeight(parent.getContext()) / 8);
            }else{
                v.setPadding(0, 0, 0, 0);
            }
        }else if(getCount()<12){
            if(position==getCount()-1) {
                v.setPadding(0, 0, 0, DisplayUtil.getScreenHeight(parent.getContext()) / 2);
            }else{
                v.setPadding(0, 0, 0, 0);
            }
        } else{
            v.setPadding(0,0,0,0);
        }
        return v;
    }
}
