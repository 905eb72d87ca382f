/*
 * Full-screen image viewer. It reads from the intent the start index, the source thumbnail's size
 * and screen location, and the image URL lists, then builds an ImagePagerView with them and plays
 * its opening animation from the source location. Back presses play the hide animation instead of
 * the default handling, and the current page is saved across recreation.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;

/**
 * 看pick图
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Page to show first; a saved position replaces it in onCreate before initListeners builds the
     * pager.
     */
    private int index = 1;
    private ImagePagerView pagerView;
    private int width, height;
    private int[] locations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepager_layout);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("STATE_POSITION");
        }
        initListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pager's own current item, so a page swiped to after opening is kept.
        outState.putInt("STATE_POSITION", pagerView.getCurrentPosition());
    }

    @Override
    protected void initViews() {
        index = getIntent().getIntExtra("image_index", 1);
        // Size of the source thumbnail in pixels; when the extra is missing, 50 dp converted to
        // pixels is used.
        width = getIntent().getIntExtra("width", DisplayUtil.dpToPx(activity, 50.0F));
        height = getIntent().getIntExtra("height", DisplayUtil.dpToPx(activity, 50.0F));
        // Screen position of the source thumbnail, passed to animateFromLocation, which reads
        // elements 0 and 1.
        locations = getIntent().getIntArrayExtra("locations");//位置数组
    }

    @Override
    protected void onViewClicked(int id) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        pagerView = new ImagePagerView(activity);
        pagerView.setIndicatorVisible(getIntent().getBooleanExtra("isShowIndicator", true));//是否显示下标
        ((LinearLayout) findViewById(R.id.layout_content)).addView(pagerView.getRootView(), -1, -1);//添加
        //图片url
        pagerView.setUrls(getIntent().getStringArrayListExtra("image_thumb_urls"),
                getIntent().getStringArrayListExtra("image_urls"), index);
        pagerView.animateFromLocation(locations, width, height);//执行动画
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pagerView.startHideAnimation();
            // Returns false without calling super, so the default back handling does not run here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
