/*
 * Holds a reference to a MyRecyclerView but overrides no scroll callback, so it reacts to no
 * events.
 */
package com.torriren.sugar.view.otherview;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final MyRecyclerView recyclerView;

    RecyclerScrollListener(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
