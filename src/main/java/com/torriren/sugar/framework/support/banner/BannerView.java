/*
 * Shows a list of banners as pages of a full-size ViewPager, with a row of dots laid over the
 * bottom centre of this FrameLayout. setBanners copies the list into the shared banners field,
 * installs a fresh adapter, rebuilds the dots and restarts auto-play, in that order. The adapter
 * builds one SimpleDraweeView per page from that field and the current type. Selecting a page
 * recolours the dots. A Handler-posted runnable advances the page every intervalSeconds while
 * autoPlay is on and there is more than one banner; attaching to the window restarts it and
 * detaching removes it.
 */
package com.torriren.sugar.framework.support.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torriren.sugar.bean.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per banner, a row of dots, optional automatic paging, and a callback
 * when a banner is tapped.
 */
public class BannerView extends FrameLayout {

    /** No dots. */
    public static final int STYLE_NO_INDICATOR = 0;
    /** Images fill the page, cut to fit. */
    public static final int TYPE_CROP = 0;
    /** Images are shown whole. */
    public static final int TYPE_FIT = 1;

    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * The view's own copy of the caller's list. The adapter, the dots and the timer all read it,
     * so later adds or removes on the caller's list have no effect until setBanners runs again.
     */
    private final List<Banner> banners = new ArrayList<Banner>();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the
     * auto-play task runs on that thread.
     */
    private final Handler handler = new Handler();
    private BannerItemListener listener;
    private boolean autoPlay = true;
    private int intervalSeconds = 3;
    /**
     * Starts at a value other than STYLE_NO_INDICATOR, so dots show by default.
     */
    private int style = 1;
    /**
     * Read only when a page is created, so a new type reaches only pages built afterwards;
     * setBanners rebuilds all of them.
     */
    private int type = TYPE_CROP;

    /**
     * Wraps around to the first page. With 3 banners, page 2 goes to (2 + 1) % 3 = 0. The task
     * reposts itself, so it keeps running until removeCallbacks removes it.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The guard also keeps the modulo from dividing by zero when the list is empty.
            if (banners.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            }
            // The long literal makes the product a long; 3 seconds gives a 3000 ms delay.
            handler.postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Added before the indicator, so the FrameLayout draws the dots on top of the pages.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        // The banner list is still empty here, so the pager starts with zero pages.
        pager.setAdapter(new BannerPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Shows the banners; type is {@link #TYPE_CROP} or {@link #TYPE_FIT}.
     */
    public void setBanners(List<? extends Banner> list, int type) {
        this.type = type;
        // A null list leaves the carousel empty, with no dots and no auto-play.
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        // A new adapter is installed so every page is rebuilt from the new list and the current
        // type.
        pager.setAdapter(new BannerPagerAdapter());
        // buildDots reads the pager's current item, so it must run after the adapter is replaced.
        buildDots();
        restartAutoPlay();
    }

    public void setBannerItemListener(BannerItemListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
    }

    public void setScrollInterval(int seconds) {
        this.intervalSeconds = seconds;
        restartAutoPlay();
    }

    /**
     * Where the dots sit, as a {@link Gravity} value (17 = centre).
     */
    public void setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Only the horizontal bits of the argument are kept, and the dots always stay at the
        // bottom. For example, LEFT | TOP gives BOTTOM | LEFT.
        lp.gravity = Gravity.BOTTOM | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        indicator.setLayoutParams(lp);
    }

    /**
     * {@link #STYLE_NO_INDICATOR} hides the dots; any other style shows them.
     */
    public void setBannerStyle(int style) {
        this.style = style;
        buildDots();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the self-reposting task would keep paging a view that is no longer shown.
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        // Removing first means repeated calls never leave two chains of the task running at once.
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay && banners.size() > 1) {
            handler.postDelayed(autoPlayTask, intervalSeconds * 1000L);
        }
    }

    private void buildDots() {
        indicator.removeAllViews();
        // A single banner gets no dots, and neither does an empty list.
        if (style == STYLE_NO_INDICATOR || banners.size() < 2) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Highlights the page the pager currently shows.
        selectDot(pager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each call gives every dot a new drawable, so the dots never share one.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
            indicator.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    private int dp(int value) {
        // The 0.5 rounds to the nearest pixel. For example, 6 dp at density 2.75 gives 16.5 + 0.5
        // = 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Told which banner was tapped.
     */
    public interface BannerItemListener {
        /**
         * position is the page index in the adapter, which is the same as the banner's index in
         * the list.
         */
        void onBannerClick(Banner banner, int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Captured as final so the click listener reports the banner this page was built for.
            final Banner banner = banners.get(position);
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.getHierarchy().setActualImageScaleType(type == TYPE_FIT
                    ? ScalingUtils.ScaleType.FIT_CENTER : ScalingUtils.ScaleType.CENTER_CROP);
            // A non-zero resource takes precedence over the URL. If there is neither, the page
            // shows no image.
            if (banner.getResource() != 0) {
                image.setActualImageResource(banner.getResource());
            } else if (banner.getUrl() != null) {
                image.setImageURI(Uri.parse(banner.getUrl()));
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set later also applies to
                    // pages that already exist.
                    if (listener != null) {
                        listener.onBannerClick(banner, position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object here is the view that instantiateItem returned.
            container.removeView((View) object);
        }
    }
}
