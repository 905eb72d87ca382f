/*
 * Every page-selected callback starts the owner's hide animation, whatever the position.
 */
package com.torriren.sugar.framework.support.lookpicksure;

/**
 * 点击图片（或图片外）关闭看图，先播放隐藏动画
 */
class PageSelectionListener implements ImagePagerView.OnPageSelectedListener {
    final ImagePagerView view;

    PageSelectionListener(ImagePagerView imagePagerView) {
        super();
        view = imagePagerView;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is ignored.
        view.startHideAnimation();
    }
}
