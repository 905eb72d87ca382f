/*
 * Shows the notice list with pull-to-refresh. A refresh calls requestPermissions, which asks
 * ApiClient.queryMessages for the notices with an empty argument. HomeNoticeDataCallback then
 * swaps the adapter's notices, and links tapped inside a notice open QuestionnaireActivity through
 * HomeNoticeItemClickListener.
 */
package com.torriren.sugar.view.information;

import android.os.Bundle;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.information.InformationNoticeAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;

public class HomeNoticeActivity extends BaseActivity {

    RefreshableView refreshView;
    private ListView listView;
    InformationNoticeAdapter noticeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_home_notice_list_layout);
        // Runs after setContentLayout so the views exist when initListeners looks them up.
        initListeners();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.notice));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.refreshView);
        listView = (ListView) findViewById(R.id.listView);
        noticeAdapter = new InformationNoticeAdapter(activity, new HomeNoticeItemClickListener(this));
        listView.setAdapter(noticeAdapter);

        refreshView.setRefreshListener(new HomeNoticeRefreshListener(this));
        // The refresh listener is set first so that this refresh can reach requestPermissions and
        // load the notices.
        refreshView.startRefresh();
    }

    @Override
    protected void onViewClicked(int viewId) {
    }

    final void requestPermissions() {
        ApiClient.getInstance().queryMessages(activity, "", new HomeNoticeDataCallback(this));
    }

    @Override
    protected void retryLoad() {
        // A retry restarts a refresh, which calls requestPermissions again.
        refreshView.startRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshView.stopRefresh();
    }
}
