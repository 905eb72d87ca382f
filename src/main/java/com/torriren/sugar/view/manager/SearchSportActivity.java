/*
 * Searches sports by keyword and hands the chosen one back to the caller. Text changes and the
 * keyboard action go to SearchSportTextWatcher and SearchSportEditorActionListener. The list
 * footer asks for more through onLoadMore, which lands in loadSearchResults, and
 * SearchSportResultCallback receives the server's answer. A tapped result becomes the activity
 * result and the screen closes.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.FoodListAdapter;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

public class SearchSportActivity extends BaseActivityNoTitle implements AdapterView.OnItemClickListener,
        FooterListview.OnLoadMoreListener {
    EditText            searchEdit;
    FooterListview      resultListView;

    FoodListAdapter     resultAdapter;
    /**
     * Search text sent to the server; it stays empty until set.
     */
    String              keyWord         = "";
    int                 pageNo          = 1;

    Handler handler = new SearchSportHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_test_eat_search_food_layout);
        goNext();
        // Keeps the soft keyboard shown so the focused search box takes input at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void initData() {
    }

    /**
     * goNext binds the adapter made here to the list, so it expects this method to have run
     * already.
     */
    @Override
    protected void initViewsAndListeners() {
        resultAdapter   = new FoodListAdapter(this);
    }

    @Override
    protected void goNext() {
        searchEdit = (EditText) findViewById(R.id.activity_test_eat_search_edt_content);
        searchEdit.setFocusable(true);
        searchEdit.setHint("搜索要添加的运动");
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        resultListView = (FooterListview) findViewById(R.id.activity_test_eat_search_lv);
        findViewById(R.id.search_cancel).setOnClickListener(this);
        resultListView.setOnLoadMoreListener(this);

        searchEdit.addTextChangedListener(new SearchSportTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchSportEditorActionListener(this));
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(this);
    }

    @Override
    protected void onNetRetry() {

    }

    @Override
    protected void onClickId(int resId) {
        if (resId == R.id.search_cancel) {
            finish();
        }
    }

    /**
     * A fresh search resets pageNo to 1; isLoadMore is passed on to SearchSportResultCallback.
     */
    void loadSearchResults(boolean isLoadMore) {
        if (!isLoadMore) {
            pageNo = 1;
        }

        ApiClient.getInstance().querySportItems(activity, keyWord, 0, new SearchSportResultCallback(this, isLoadMore));
    }

    @Override
    public void onLoadMore() {
        loadSearchResults(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter's count are ignored.
        if (position < resultAdapter.getCount()) {
            SportNewBean cur = resultAdapter.getItems().get(position);
            Intent intent = new Intent(this, AddSportActivity.class);
            Bundle bundle = new Bundle();
            // The pick travels as "infoBean" in a "data" bundle with result code 0. The intent's
            // AddSportActivity target is never started; the intent only carries the result.
            bundle.putSerializable("infoBean", cur);
            intent.putExtra("data", bundle);
            setResult(0, intent);

            finishAndReturn();
        }
    }
}
