/*
 * Food search screen whose result goes back to TestEatAddFoodActivity. Queries go to
 * queryCookedFood with the current keyword and page. SearchResultCallback handles each response
 * and is told whether the request loads more results. goNext wires the text watcher, the editor
 * action listener and load-more. Tapping a row returns that bean and closes the screen, while the
 * cancel button closes it without a result.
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
import com.torriren.sugar.adapter.manager.TestEatFoodListAdapter;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

/**
 * 描述：食物搜索
 */
public class TestEatSearchFoodActivity extends BaseActivityNoTitle implements AdapterView.OnItemClickListener, FooterListview.OnLoadMoreListener {
    EditText searchEdit;
    FooterListview resultList;
    TestEatFoodListAdapter searchAdapter;
    String keyword = "";
    /**
     * 1-based. loadSearchResults resets it to 1 for each new search.
     */
    int page = 1;

    Handler handler = new SearchResultHandler(this);

    // 供输入与搜索回调发起查询
    static void startSearch(TestEatSearchFoodActivity activity, boolean isMore) {
        activity.loadSearchResults(isMore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_test_eat_search_food_layout);
        goNext();
        // Together with requestFocus in goNext, this shows the keyboard as soon as the screen
        // opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    protected void initViewsAndListeners() {
        // goNext attaches searchAdapter to resultList, so results only appear once this adapter
        // exists.
        searchAdapter = new TestEatFoodListAdapter(this);
    }


    @Override
    protected void goNext() {
        searchEdit = (EditText) findViewById(R.id.activity_test_eat_search_edt_content);
        searchEdit.setFocusable(true);
        searchEdit.setHint("搜索要添加的食物");
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        resultList = (FooterListview) findViewById(R.id.activity_test_eat_search_lv);
        findViewById(R.id.search_cancel).setOnClickListener(this);
        resultList.setOnLoadMoreListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        resultList.setAdapter(searchAdapter);
        resultList.setOnItemClickListener(this);
    }

    @Override
    protected void onClickId(int clickResId) {
        if (clickResId == R.id.search_cancel) {
            finish();
        }
    }


    /**
     * A new search restarts at page 1, while a load-more request keeps the current page.
     * SearchResultCallback gets isMore so it can tell the two cases apart.
     */
    void loadSearchResults(boolean isMore) {
        if (!isMore) {
            page = 1;
        }
        // Passes -1 where TestEatAddFoodActivity passes its tab number.
        ApiClient.getInstance().queryCookedFood(activity, keyword, -1, page, new SearchResultCallback(this, isMore));
    }

    @Override
    public void onLoadMore() {
        loadSearchResults(true);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Rows at or past the adapter's count hold no bean, for example a footer row, and are
        // ignored.
        if (arg2 < searchAdapter.getCount()) {
            TestEatBean testEatBean = searchAdapter.getBeans().get(arg2);
            Intent intent = new Intent(this, TestEatActivity.class);
            Bundle bundle = new Bundle();
            TestEatBean bean = new TestEatBean();
            bean.setGrams(0);
            // TestEatAddFoodActivity.onActivityResult reads this key from the data bundle.
            bundle.putSerializable("infoBean", testEatBean);
            intent.putExtra("data", bundle);
            // setResult does not launch this intent; it only carries the extras to the caller,
            // which reads the data and not the result code.
            setResult(0, intent);
            finishAndReturn();

        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onNetRetry() {

    }

}
