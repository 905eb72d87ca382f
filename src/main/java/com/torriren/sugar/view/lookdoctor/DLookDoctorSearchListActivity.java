/*
 * Search screen for the look-doctor section whose rows report chat, doctor and community clicks
 * through SearchResultListener. initViews builds resultAdapter with a click listener that holds
 * this activity. initData shows a search bar whose editor, text and click listeners all hold this
 * activity. requestPermissions sends the current keyword to ApiClient, and DoctorSearchCallback
 * fills the list.
 */
package com.torriren.sugar.view.lookdoctor;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lookdoctor.SearchResultAdapter;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.bean.lookdoctor.DSearchChatBean;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.model.ApiClient;

/**
 * 看医生搜索：按关键字搜索我的对话、医生和糖友会
 */
public class DLookDoctorSearchListActivity extends BaseActivity {

    /**
     * 搜索结果中各行的点击
     */
    public interface SearchResultListener {
        void onChatSelected(DSearchChatBean bean);

        void onDoctorSelected(DDoctorListBean bean);

        void onCommunitySelected(CommunityBean bean);

        void onCommunityToggled(CommunityBean bean, boolean isJoined);
    }

    /**
     * Starts empty, so a search run before any typing sends an empty keyword.
     */
    String keyword = "";
    SearchResultAdapter resultAdapter;
    Handler handler = new SearchRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_d_look_doctor_search_list_layout);
        // Runs after setContentLayout, because findViewById can only find the list view once the
        // layout is set.
        initListeners();
    }

    @Override
    protected void initViews() {
        resultAdapter = new SearchResultAdapter(activity, new LookDoctorSearchClickListener(this));
    }

    @Override
    protected void initData() {
        setRightIconVisible(false);
        showSearchBarWithAction(getString(R.string.look_doctor_search_hint), getString(R.string.cancel),
                new SearchEditorActionListener(this), new SearchTextWatcher(this),
                new SearchClickListener(this), true);
    }

    @Override
    protected void initListeners() {
        ((ListView) findViewById(R.id.listView)).setAdapter(resultAdapter);
    }

    /**
     * 按当前关键字搜索，结果由 DoctorSearchCallback 填入列表
     */
    final void requestPermissions() {
        // Searches with whatever keyword holds at call time; the callback gets this activity to
        // reach the adapter.
        ApiClient.getInstance().searchMyMutualDoctors(activity, keyword, new DoctorSearchCallback(this));
    }

    @Override
    protected void onViewClicked(int id) {

    }

    @Override
    protected void retryLoad() {

    }
}
