/*
 * Forwards a tap on a lottery number cell to the adapter's AdapterView.OnItemClickListener. It
 * reports the grid parent as the AdapterView, the number TextView as the clicked view, the
 * position captured at bind time, and an id of 0.
 */
package com.torriren.sugar.adapter.lottery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class NumClickListener implements View.OnClickListener {
    final LotteryNumAdapter adapter;
    final ViewGroup parent;
    final LotteryNumAdapter.NumViewHolder viewHolder;
    final int position;


    NumClickListener(LotteryNumAdapter adapter, ViewGroup parent, LotteryNumAdapter.NumViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.parent=parent;
        this.viewHolder=viewHolder;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // The parent is cast to AdapterView, so the adapter must be hosted in one, such as a grid,
        // or the cast throws.
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick((AdapterView)this.parent,
                    this.viewHolder.numText,
                    this.position,
                    0L);
    }
}
