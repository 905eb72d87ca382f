/*
 * ListView that wraps its header and footer in LinearLayout containers added once at construction,
 * so footer content can later be swapped or hidden without changing the list's footer set. A
 * load-more row inflated by setLoadMoreLayout is placed in the footer and relabelled by setState
 * for the loading, error, end and hidden states. resetFooter empties and hides the footer.
 * setLoadMoreLayout must be called before setState, which dereferences the views it finds.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 自定义ListView
 */
public class WaderListView extends ListView {
    private LinearLayout headerContainer;
    private LinearLayout footerContainer;
    public ViewGroup loadMoreView; // 加载更多按钮的view
    View.OnClickListener clickListener;
    private TextView loadMoreText;
    private ProgressBar loadingBar;
    /**
     * Last state passed to setState; resetFooter sets it back to 0 without touching the load-more
     * views.
     */
    private int state = 0;
    Context context;

    public WaderListView(Context context) {
        this(context, null);
    }

    public WaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initContainers(context);
    }

    /**
     * The containers are added once as header and footer; later content changes happen inside
     * them.
     */
    private void initContainers(Context context) {
        this.context = context;
        headerContainer = new LinearLayout(context);
        addHeaderView(headerContainer);
        footerContainer = new LinearLayout(context);
        addFooterView(footerContainer);

    }
    
    public void setLoadMoreLayout(int layoutResId,int proBarId,int btnId){
    	// Inflated with a null parent, so the layout's root params are dropped and setFooterView
    	// later gives the row MATCH_PARENT params. Taps on the row go to ForwardClickListener.
    	loadMoreView = (ViewGroup) LayoutInflater.from(context).inflate(layoutResId, null);
        loadingBar = (ProgressBar) loadMoreView.findViewById(proBarId);
        loadMoreText = (TextView) loadMoreView.findViewById(btnId);
        loadMoreView.setOnClickListener(new ForwardClickListener(this));
    }

    public void setFooterView(View v) {
        // Views without layout params get MATCH_PARENT in both directions.
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        // Replaces any earlier footer content, so one footer view shows at a time, and undoes a
        // prior resetFooter by making the container visible again.
        footerContainer.removeAllViews();
        footerContainer.addView(v);
        footerContainer.setVisibility(View.VISIBLE);
        postInvalidate();
    }

    // 0: 已加载, 1: 加载中, 2: 网络错误, 3: 已是最后, 4: 隐藏
    public void setState(int state) {
        // Every call re-shows loadMoreView through setFooterView, even for state 4. State 0
        // clears what loading left: the progress bar, the text and its listener. State 2 lets
        // taps on loadMoreText reach loadMoreView.
        this.state = state;
        setFooterView(loadMoreView);
        switch (this.state) {
            case 0:
                loadingBar.setVisibility(View.GONE);
                loadMoreText.setText("");
                loadMoreText.setOnClickListener(null);
                break;
            case 1:
                // While loading, the row itself ignores taps and only the text has a listener.
                loadMoreView.setClickable(false);
                loadingBar.setVisibility(View.VISIBLE);
                loadMoreText.setText("数据加载中...");
                loadMoreText.setOnClickListener(new LoadingToastListener(this));
                break;
            case 2:
                loadMoreView.setClickable(true);
                loadMoreText.setOnClickListener(null);
                loadMoreText.setClickable(false);
                loadingBar.setVisibility(View.GONE);
                loadMoreText.setText("网络错误，点击重试!");
                break;
            case 3:
                loadMoreView.setClickable(false);
                loadingBar.setVisibility(View.GONE);
                loadMoreText.setText("已是最后");
                // At the end of the list, taps on the text get their own listener while the row
                // stays unclickable.
                loadMoreText.setOnClickListener(new LastPageToastListener(this));
                  
                break;
            case 4:
                loadMoreView.setClickable(false);
                loadingBar.setVisibility(View.GONE);
                loadMoreText.setText("");
                loadMoreText.setClickable(false);
                break;
        }
    }


    public void resetFooter() {
        state = 0;
        // Removes the load-more row entirely rather than relabelling it; the next setState adds it
        // back.
        footerContainer.removeAllViews();
        footerContainer.setVisibility(View.GONE);
        postInvalidate();
    }
    
    
    
    
}
