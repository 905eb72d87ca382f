/*
 * Shows a full-screen pager over the local image paths passed in the intent, lets the user swipe
 * through them, delete the one on screen, or go back with the remaining list as the activity
 * result. initViews reads the paths and start position from the intent. initListeners then builds
 * one inflated page per path, so those fields must be filled before it runs. The images and views
 * lists are kept index-aligned. currentIndex is shared between onPageSelected, which follows
 * swipes, and the delete branch of onViewClicked, which removes that index from both lists.
 */
package com.torriren.sugar.view.sugarfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.SugarFriendPublishBigImagePagerAdapter;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SugarFriendPublishArticlesBigImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private int position;
    /**
     * Zero-based index of the page on screen; the counter text always shows it plus one.
     */
    private int currentIndex;

    private ArrayList<String> images;

    private ViewPager pager;
    private SugarFriendPublishBigImagePagerAdapter adapter;
    /**
     * Page views parallel to images: entry i displays images.get(i), so every removal must hit
     * both lists at the same index.
     */
    private List<View> views;

    private ImageView leftView;
    private ImageView rightView;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugar_friend_publish_articles_bigimage_layout);
        hideTitleBar();
        initListeners();
    }

    @Override
    protected void initViews() {
        images = new ArrayList<String>();
        views = new ArrayList<View>();
        adapter = new SugarFriendPublishBigImagePagerAdapter();
        Intent intent = getIntent();
        // Replaces the empty list created above with the intent's list of local file paths.
        images = intent.getStringArrayListExtra("images");
        position = intent.getIntExtra("position", 0);
        currentIndex = position;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        pager = (ViewPager) findViewById(R.id.activity_sugar_friend_publish_articles_bigimage_vp);
        leftView = (ImageView) findViewById(R.id.activity_sugar_friend_publish_articles_iv_left);
        rightView = (ImageView) findViewById(R.id.activity_sugar_friend_publish_articles_iv_right);
        indexText = (TextView) findViewById(R.id.activity_sugar_friend_publish_articles_tv_index);
        for (int i = 0; i < images.size(); i++) {
            View pagerView = View.inflate(this, R.layout.simple_pager_item, null);
            ImageView imageView = (ImageView) pagerView
                    .findViewById(R.id.image);
            // The scaled size comes back as width at [0] and height at [1], fitted against the
            // screen size, and is applied to the ImageView before loading.
            int[] computeScaledSize = ImageOptionsHelper.computeScaledSize(images.get(i), DisplayUtil.getScreenSize(this));
            DisplayUtil.setViewWidth(computeScaledSize[0], imageView);
            DisplayUtil.setViewHeight(computeScaledSize[1], imageView);
            ImageLoader.getInstance().displayImage(
                    "file://" + images.get(i), imageView,
                    ImageOptionsHelper.getLoadingOptions());
            views.add(pagerView);
        }
        adapter.setPageViews(views);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // Set by hand because the page-change listener is only attached on the next line, after
        // the initial setCurrentItem.
        indexText.setText((position + 1) + "/" + views.size());
        pager.setOnPageChangeListener(this);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.activity_sugar_friend_publish_articles_iv_left:
                // Going back returns the current, possibly shortened, list with RESULT_OK so the
                // caller can replace its own copy.
                Intent intentleft = new Intent(this, SugarFriendPublishArticlesActivity.class);
                intentleft.putStringArrayListExtra("images", images);
                setResult(Activity.RESULT_OK, intentleft);
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
            case R.id.activity_sugar_friend_publish_articles_iv_right:
                ToastUtil.getInstance().showShort("删除");
                // Removing at currentIndex shifts every later entry down by one, so currentIndex
                // now points at the image that followed the deleted one.
                images.remove(currentIndex);
                views.remove(currentIndex);
                adapter.setPageViews(views);
                // The adapter is set again so the pager rebuilds its pages; each branch below then
                // selects a page and rewrites the counter explicitly.
                pager.setAdapter(adapter);
                //如果图片删完了，就返回上一页面
                if (images.size() == 0) {
                    Intent intent = new Intent(this, SugarFriendPublishArticlesActivity.class);
                    intent.putStringArrayListExtra("images", images);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    ActivityTransition.applyPushRightTransition(this);
                } else {
                    //如果删除的是第一页
                    if (currentIndex == 0) {
                        pager.setCurrentItem(0);
                        indexText.setText("1/" + views.size());
                        //如果删除的是最后一页
                    } else if (currentIndex == images.size()) {
                        if (images.size() > 1) {
                            pager.setCurrentItem(images.size() - 1);
                            indexText.setText(images.size() + "/" + views.size());
                        } else {
                            currentIndex = 0;
                            pager.setCurrentItem(0);
                            indexText.setText(images.size() + "/" + views.size());
                        }
                        //如果删除的是中间页
                    } else {
                        // A middle deletion keeps the same index, which now holds the next image:
                        // 3 images, delete index 1, page 1 stays selected and reads "2/2".
                        pager.setCurrentItem(currentIndex);
                        indexText.setText((currentIndex + 1) + "/" + views.size());
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int pageIndex, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        // Keeps currentIndex in step with swipes so a later delete removes the image actually on
        // screen.
        currentIndex = page;
        if (images != null){
            System.out.println("当前页面:::"+currentIndex);
            indexText.setText((currentIndex + 1) + "/" + views.size());
        }
    }

}
