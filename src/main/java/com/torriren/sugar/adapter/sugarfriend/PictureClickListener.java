/*
 * Click handler that opens the adapter's image pager for a single picture, wrapping the two
 * captured URLs in one-element lists.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;

import java.util.ArrayList;

class PictureClickListener implements View.OnClickListener {
    private final CommunityArticleAdapter adapter;
    private final String secondUrl;
    private final String firstUrl;

    PictureClickListener(CommunityArticleAdapter adapter, String singleImage, String singleImagePhoto) {
        this.adapter = adapter;
        this.firstUrl = singleImage;
        this.secondUrl = singleImagePhoto;
    }

    @Override
    public void onClick(View v) {
        ArrayList urlList = new ArrayList();
        urlList.add(firstUrl);
        ArrayList pictures = new ArrayList();
        pictures.add(secondUrl);
        // The first URL is passed as the last argument and the second as the third, with the start
        // index fixed at 1.
        adapter.startImagePager(v, 1, pictures, urlList);
    }
}
