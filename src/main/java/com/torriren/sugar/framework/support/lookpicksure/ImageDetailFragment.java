/*
 * One page of the image viewer: it shows a thumbnail at once, then loads the full image into the
 * same view through ImageLoader. A PhotoAttacher on the image handles zoom gestures, and both of
 * its tap listeners report this page's position to the page listener. ImageLoadListener hides the
 * progress bar when loading ends and, on success, updates the attacher.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.base.BaseView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看pick图详细fragment
 *
 */
public class ImageDetailFragment extends BaseView {
    /**
     * Package-private, like pageListener, progressBar and attacher, so the tap and load listeners
     * can read it.
     */
    int position;
    ImagePagerView.OnPageSelectedListener pageListener;
    private String imageUrl;//图片url
    private SimpleDraweeView imageView;
    ProgressBar progressBar;
    PhotoAttacher attacher;

    public ImageDetailFragment(Context context) {
        super(context);
    }

    /**
     * Needs initView to have run first, since it uses imageView; the position stored here is what
     * taps later report.
     */
    public void loadImage(int position, String thumbUrl, String imageUrl) {
        this.imageUrl = imageUrl;
        this.position = position;
        Logger.error("加载图片", thumbUrl + "   " + imageUrl + "");
        // The thumbnail shows while the full image loads, and the full image is then displayed in
        // this same view.
        imageView.setImageURI(thumbUrl);
        //加载大图
        ImageLoader.getInstance().displayImage(this.imageUrl, imageView, ImageOptionsHelper.getDefaultOptions(), new ImageLoadListener(ImageDetailFragment.this));
    }

    @Override
    protected void initView() {
        imageView = (SimpleDraweeView) findView(R.id.image);//图片
        attacher = new PhotoAttacher(imageView);
        // A tap on the drawn image and a tap elsewhere on the view lead to the same page callback.
        attacher.setOnPhotoTapListener(new ImageDetailTapListener(ImageDetailFragment.this));
        attacher.setOnViewTapListener(new ImageDetailViewTapListener(ImageDetailFragment.this));
        progressBar = (ProgressBar) findView(R.id.loading);//加载进度条
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_detail_fragment;
    }

    public void setPageListener(ImagePagerView.OnPageSelectedListener listener) {
        this.pageListener = listener;
    }
}
