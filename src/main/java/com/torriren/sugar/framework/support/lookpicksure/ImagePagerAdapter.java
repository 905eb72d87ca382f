/*
 * Pager adapter that creates one ImageDetailFragment per full-size URL up front and reuses each by
 * position. Instantiating a page adds that fragment's root view to the container, loads its
 * thumbnail and full image, and sets the page listener. The root view itself serves as the page
 * key. Destroying a page removes only the view, so the fragment is kept and reloaded when the page
 * returns.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 看pickAdapter
 */
public class ImagePagerAdapter extends PagerAdapter {
    public ArrayList<String> imageUrls;
    public ArrayList<String> thumbUrls;
    public Context context;
    private ArrayList<ImageDetailFragment> pageViews = new ArrayList<>();
    private ImagePagerView.OnPageSelectedListener listener;

    public ImagePagerAdapter(Context context, ArrayList<String> thumbUrls, ArrayList<String> imageUrls,
                             ImagePagerView.OnPageSelectedListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.thumbUrls = thumbUrls;
        this.listener = listener;
        pageViews.clear();
        // Reads imageUrls.size(), so imageUrls must not be null here; three URLs give three pages,
        // indexed 0 to 2.
        for (int i = 0; i < this.imageUrls.size(); i++) {
            pageViews.add(new ImageDetailFragment(context));
        }
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page's root view as its key, so an identity check is the
        // match.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        container.addView(pageViews.get(position).getRootView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A null thumbnail list gives an empty thumbnail string; a non-null list must have an
        // entry for every position.
        String thumbUrl = thumbUrls != null ? thumbUrls.get(position) : "";
        pageViews.get(position).loadImage(position, thumbUrl, imageUrls.get(position));
        pageViews.get(position).setPageListener(listener);
        return pageViews.get(position).getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
