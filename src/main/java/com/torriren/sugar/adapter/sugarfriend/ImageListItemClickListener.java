/*
 * Opens the adapter's image pager at the tapped list row, using the two image lists captured when
 * the listener was built.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ImageListItemClickListener implements AdapterView.OnItemClickListener {
    private final CommunityArticleAdapter adapter;
    private final ArrayList pictures;
    private final ArrayList urls;

    ImageListItemClickListener(CommunityArticleAdapter adapter, ArrayList picturesCache, ArrayList urlList) {
        this.adapter = adapter;
        this.pictures = picturesCache;
        this.urls = urlList;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View view, int index, long id) {
        // The row index is passed unchanged, so it must line up with positions in both captured
        // lists.
        adapter.startImagePager(view, index, pictures, urls);
    }
}
