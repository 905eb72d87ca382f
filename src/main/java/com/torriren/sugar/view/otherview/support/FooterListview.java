/*
 * A ListView that shows a loading footer and asks an OnLoadMoreListener for more rows when the
 * user drags to the end. onScroll tracks whether the last row is visible during a touch scroll and
 * switches the footer to its spinner. onScrollStateChanged then fires onLoadMore once scrolling
 * settles to idle, guarded by isLoading. The owner reports the result through showNoMoreFooter or
 * showFooterIdle, which hide the spinner and clear isLoading. Without a listener the footer is
 * never attached and both scroll callbacks do nothing.
 */
package com.torriren.sugar.view.otherview.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;

public class FooterListview extends ListView implements AbsListView.OnScrollListener{
    private Context context;
    // 当前是否加载中
    private boolean isLoading;
    // 当前是否在底部
    private boolean isAtBottom;
    // 当前是否滚动中
    private boolean isScrolling;
    //loading View
    private View footerView;
    //到底时刷新提示
    private String noMoreText;
    //刷新时刷新提示
    private String loadingText;
    //接口回调，到低时刷新
    private OnLoadMoreListener loadMoreListener;
    /**
     * Both constructors build the footer and install this view as its own scroll listener. A later
     * setOnScrollListener from outside would replace it and stop the load-more logic.
     */
    public FooterListview(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        initFooter();
        this.setOnScrollListener(this);
    }
    public FooterListview(Context context) {
        super(context);
        this.context=context;
        initFooter();
        this.setOnScrollListener(this);
    }
    private void  initFooter() {
        isLoading=false;
        isAtBottom=false;
        isScrolling=false;
        footerView=View.inflate(context, R.layout.view_footer_loading_layout,null);
        noMoreText=context.getString(R.string.tip_no_more_result_data);
        loadingText= context.getString(R.string.loading);
    }
    /**
     * The footer is added to the list only here, and only when a non-null listener is given.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener=l;

        if (loadMoreListener!=null) {
            FooterListview.this.addFooterView(footerView);
        }
    }
    /**
     * Null or empty arguments keep the current text, whose defaults come from string resources in
     * initFooter.
     */
    public void setFooterTexts(String loadingText, String noMoreText){
        if(!TextUtils.isEmpty(loadingText)){
            this.loadingText = loadingText;
        }
        if(!TextUtils.isEmpty(noMoreText)){
            this.noMoreText = noMoreText;
        }
    }
    /**
     * hint the data no more view
     */
    public void showNoMoreFooter(){
        if (footerView.getVisibility() == GONE){
            footerView.setVisibility(VISIBLE);
        }
        // The text changes only when the spinner was visible. If the spinner is already hidden,
        // the footer keeps the text it shows.
        if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == VISIBLE){
            footerView.findViewById(R.id.loading_pb_loading).setVisibility(GONE);
            ((TextView)footerView.findViewById(R.id.loading_tv_text)).setText(noMoreText);
        }
        this.isLoading = false;
    }
    /**
     * hint the mListView to the idle mode.
     */
    public void showFooterIdle() {
        // Same steps as showNoMoreFooter, including switching the text to noMoreText.
        if (footerView.getVisibility() == GONE){
            footerView.setVisibility(VISIBLE);
        }
        if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == VISIBLE){
            footerView.findViewById(R.id.loading_pb_loading).setVisibility(GONE);
            ((TextView)footerView.findViewById(R.id.loading_tv_text)).setText(noMoreText);
        }
        this.isLoading = false;
    }

    /**
     * Spinner shown and loadingText set, but isLoading is left to onScrollStateChanged to set.
     */
    private void showLoadingFooter(){
        if (footerView.getVisibility() == GONE){
            footerView.setVisibility(VISIBLE);
        }
        if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == GONE){
            footerView.findViewById(R.id.loading_pb_loading).setVisibility(VISIBLE);
            ((TextView)footerView.findViewById(R.id.loading_tv_text)).setText(loadingText);

        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (loadMoreListener != null) {
            // 标回滚动状态
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // Only the idle transition can start a load, and only if the last onScroll saw the
                // bottom and no load is pending. Setting isLoading before the call keeps a second
                // idle event from calling onLoadMore again.
                isScrolling = false;
                if (!isLoading) {
                    if (isAtBottom) {
                        isLoading = true;
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                // SCROLL_STATE_FLING matches neither branch, so isScrolling stays true from the
                // drag until the next idle.
                isScrolling = true;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (loadMoreListener != null) {
            // Recomputed on every callback, so isAtBottom reflects only the latest position.
            isAtBottom = false;
            if (totalItemCount > visibleItemCount) {
                // totalItemCount includes the footer row. Example: first 12, visible 8, total 20
                // gives 12 + 8 = 20, which is the bottom. This counts only while isScrolling is
                // true from a drag.
                if((firstVisibleItem+visibleItemCount==totalItemCount)&&totalItemCount>0&&isScrolling){
                    isAtBottom = true;
                    showLoadingFooter();
                } else {
                    // Moving away from the bottom clears isLoading, so the next arrival can
                    // trigger a load even if the owner never called a show method.
                    isLoading = false;
                }
            }else{
                // When every row fits on screen there is nothing to load by scrolling, so the
                // footer is hidden.
                if (footerView.getVisibility() == View.VISIBLE) {
                    footerView.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Called from onScrollStateChanged. The owner should end each load with showNoMoreFooter or
     * showFooterIdle.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

}
