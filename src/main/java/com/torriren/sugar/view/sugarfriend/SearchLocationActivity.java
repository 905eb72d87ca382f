/*
 * Searches places by keyword, page by page, into a list that FooterListview can extend.
 * initListeners attaches the adapter, a text watcher, an editor-action listener, an item listener
 * and the load-more hook. searchLocations sends the keyword, the intent's location string and a
 * page number to ApiClient.searchAround and gives LocationSearchCallback the same page number.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.location.LocationAdapter;
import com.torriren.sugar.bean.location.LocationInfoBean;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

import java.util.ArrayList;

/**
 * 搜索地址
 */

public class SearchLocationActivity extends BaseActivity implements FooterListview.OnLoadMoreListener {
    EditText searchEdit;
    /**
     * Current search term; onLoadMore reuses it for later pages.
     */
    String keyword = "";
    FooterListview listView;
    ArrayList<LocationInfoBean> locations;
    LocationAdapter locationAdapter;
    /**
     * From the "location" intent extra, null when absent; passed as the lat argument of
     * searchAround.
     */
    String location = "";
    /**
     * Starts at 1; onLoadMore increments it before every next-page request.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_location);
        initListeners();
    }

    @Override
    protected void initListeners() {
        listView = (FooterListview) findViewById(R.id.activity_location_search_lv);
        searchEdit = (EditText) findViewById(R.id.activity_location_search_edt_content);
        searchEdit.setFocusable(true);
        searchEdit.setHint("搜索附近位置");
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        locations = new ArrayList<>();
        locationAdapter = new LocationAdapter(this, locations);
        listView.setAdapter(locationAdapter);
        locationAdapter.setShowChecked(true);
        location = getIntent().getStringExtra("location");
        listView.setOnItemClickListener(new LocationItemClickListener(this));
        findViewById(R.id.search_cancel).setOnClickListener(this);
        listView.setOnLoadMoreListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.search_cancel:
                this.finish();
                break;
            default:
                break;
        }
    }

    public void searchLocations(String keyword, String lat, int pagNo) {
        // The page number is passed both to the request and to LocationSearchCallback.
        ApiClient.getInstance().searchAround(activity, keyword, lat, pagNo, new LocationSearchCallback(this, pagNo));
    }

    Handler searchHandler2 = new SearchHandler(this);

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more asks for page 2.
        pageNo++;
        searchLocations(keyword, location, pageNo);
    }

    @Override
    protected void retryLoad() {

    }


}
