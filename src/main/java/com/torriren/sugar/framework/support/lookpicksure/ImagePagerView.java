/*
 * Image pager with zoom-in and zoom-out transitions. setUrls installs the adapter, the indicator
 * text and the start page. animateFromLocation then builds a show animation that grows the pager
 * out of the source thumbnail's position and a hide animation that shrinks and fades it back
 * there, and starts the show animation. The animating flag, set by the show animation's listener,
 * stops a new show or hide from starting while the show runs.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.base.BaseView;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.otherview.HackyViewPager;

import java.util.ArrayList;

/**
 * 图片浏览view
 */
public class ImagePagerView extends BaseView {
    ViewPager viewPager;
    ImagePagerAdapter adapter;
    private int currentPosition;
    /**
     * The true argument makes each set share one interpolator among its animations.
     */
    private AnimationSet showAnimation = new AnimationSet(true);//显示
    OnPageSelectedListener pageListener;
    boolean animating;//是否在动画加载中
    AnimationSet hideAnimation = new AnimationSet(true);//隐藏
    private int screenWidth, screenHeight;

    public ImagePagerView(Context context) {
        super(context);
        //默认播放的时间
        hideAnimation.setDuration(200);
        showAnimation.setStartOffset(130);
        showAnimation.setDuration(300);
        screenWidth = DisplayUtil.getScreenWidth(this.context);
        screenHeight = DisplayUtil.getScreenHeight(this.context);
        showAnimation.setAnimationListener(new PagerAnimationListener(ImagePagerView.this));
        hideAnimation.setAnimationListener(new HideAnimationListener(ImagePagerView.this));
    }

    public void setUrls(ArrayList<String> thumbUrls, ArrayList<String> imageUrls, int index) {
        Logger.error("设置加载地址", imageUrls.size() + "");
        adapter = new ImagePagerAdapter(context, thumbUrls, imageUrls, new PageSelectionListener(ImagePagerView.this));//viewpager适配器
        viewPager.setAdapter(adapter);//设置适配器
        // The indicator starts as page 1 of the total count.
        String indicatorText = context.getString(R.string.viewpager_indicator, 1, adapter.getCount());
        ((TextView) findView(R.id.indicator)).setText(indicatorText);
        viewPager.setOnPageChangeListener(new PagerPageChangeListener(ImagePagerView.this));//添加改变监听事件
        currentPosition = index;
        // ViewPager positions are zero-based, so an index of 2 opens the third image.
        viewPager.setCurrentItem(currentPosition);//设置当前位置
    }

    //执行动画
    protected void animateFromLocation(int[] location, int width, int height) {
        Logger.error("真实位置", location[0] + "  " + location[1]);
        // The two factors of 0.1 cancel, so this is the source center's fraction of the screen
        // width: left 100, width 200 on a 1080 screen gives 200/1080, about 0.19, used as the hide
        // scale's pivot.
        float firstFloat = (float) ((location[0] + width / 2) * 0.1 / (screenWidth * 0.1));
        float secondFloat = (float) ((location[1] + height / 2) * 0.1 / (screenHeight * 0.1));
        Logger.error("移动比例", firstFloat + "  " + secondFloat);
        // Rewrites the array in place to the offset of the source center from the screen center,
        // for example 100 - 540 + 100 = -340; y also subtracts the status bar height.
        location[0] = location[0] - screenWidth / 2 + width / 2;
        location[1] = location[1] - screenHeight / 2 - DisplayUtil.getStatusBarHeight((Activity) context) + height / 2;
        // Both axes use the source's smaller side against the screen width: a 200 by 150 source on
        // a 1080 screen gives 150/1080, about 0.14.
        float fourFloat = width >= height ? (float) (height * 0.1 / (screenWidth * 0.1)) : (float) (width * 0.1 / (screenWidth * 0.1));
        Logger.error("缩放比例", fourFloat + "");
        showAnimation.addAnimation(new ScaleAnimation(fourFloat, 1, fourFloat, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // The pager moves from the source offset back to its own place while growing around its
        // center.
        showAnimation.addAnimation(new TranslateAnimation(location[0], 0, location[1], 0));
        Logger.error("位置", location[0] + "  " + location[1]);
        // The reverse path: move to the source offset, fade out, and shrink toward the
        // source-relative pivot.
        hideAnimation.addAnimation(new TranslateAnimation(0, location[0], 0, location[1]));
        hideAnimation.addAnimation(new AlphaAnimation(1, 0));
        hideAnimation.addAnimation(new ScaleAnimation(1, fourFloat, 1, fourFloat, Animation.RELATIVE_TO_SELF, firstFloat
                , Animation.RELATIVE_TO_SELF, secondFloat));
        inflateLayout();
    }

    //开始显示动画
    protected void inflateLayout() {
        // Skipped while the show animation is still running.
        if (!animating) {
            viewPager.startAnimation(showAnimation);
        }
    }

    //开始隐藏动画
    protected void startHideAnimation() {
        // So a back press during the opening animation starts no hide.
        if (!animating) {
            viewPager.startAnimation(hideAnimation);
        }
    }

    public void setIndicatorVisible(boolean isShowIndicator) {
        findView(R.id.indicator).setVisibility(isShowIndicator ? View.VISIBLE : View.GONE);
    }

    //获取当前位置
    public int getCurrentPosition() {
        // Read from the pager rather than the stored currentPosition, so it reflects swipes.
        return viewPager.getCurrentItem();
    }

    @Override
    protected void initView() {
        // The layout's pager view must be a HackyViewPager for this cast to succeed.
        viewPager = (HackyViewPager) findView(R.id.pager);//滚动图
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_look_detail_pager;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
