/*
 * Shows a paged news list with pull-to-refresh and load-more on scroll. A refresh runs
 * loadNews(false), which resets pageIndex to 1. Stopping the scroll past the end of the list runs
 * loadNews(true) for the next page. HomeNewsDataCallback fills the shared adapter and advances
 * pageIndex, and a tapped row opens SugarHomeWebActivity with that item's id and title.
 */
package com.torriren.sugar.view.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.information.InformationClassAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.WaderListView;

public class HomeNewsActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    RefreshableView refreshView;
    WaderListView listView;
    InformationClassAdapter newsAdapter;
    /**
     * Next page to request: it starts at 1, a refresh resets it to 1, and HomeNewsDataCallback
     * advances it only when a page comes back non-empty.
     */
    int pageIndex = 1;
    private int lastVisibleItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_home_news_list_layout);
        // Called after setContentLayout so that findViewById in initListeners finds the inflated
        // views.
        initListeners();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.news));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.refreshView);
        listView = (WaderListView) findViewById(R.id.listView);
        listView.setLoadMoreLayout(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);

        newsAdapter = new InformationClassAdapter(activity);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The listener is set before startRefresh so that the refresh started next can reach
        // loadNews(false).
        refreshView.setRefreshListener(new HomeNewsRefreshListener(this));
        refreshView.startRefresh();
    }

    @Override
    protected void onViewClicked(int viewId) {
    }

    final void loadNews(boolean loadMore) {
        if (!loadMore) {
            pageIndex = 1;
        }
        ApiClient.getInstance().getNewsList(activity, pageIndex, new HomeNewsDataCallback(this, loadMore));
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshView.stopRefresh();
    }

    @Override
    protected void retryLoad() {
        refreshView.startRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For firstVisibleItem 5 and visibleItemCount 8 this stores 11, one less than the last
        // visible position 12.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 10 news items the threshold is 9, so a stored 11 triggers a load-more when
        // scrolling stops; each further idle stop past the end sends another request.
        if (scrollState == SCROLL_STATE_IDLE
                && lastVisibleItem > newsAdapter.getClasses().size() - 1) {
            loadNews(true);
            listView.setState(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, and position minus 1 indexes the adapter's list, so a tap on
        // position 1 opens the first news item.
        if (position > 0 && position <= newsAdapter.getCount()) {
            Intent intent = new Intent(this, SugarHomeWebActivity.class);
            intent.putExtra("id", newsAdapter.getClasses().get(position - 1).getId());
            intent.putExtra("url_name", newsAdapter.getClasses().get(position - 1).getTitle());
            startActivityThrottled(intent);
        }
    }
}
