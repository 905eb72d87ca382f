/*
 * Lists the evaluations left for one doctor. The doctor id and rank come from the launching
 * intent. initListeners binds the views, the refresh and load-more listeners, and the adapter made
 * in initViews. requestPermissions sends the evaluation query, whose reply goes to
 * EvaluationListCallback.
 */
package com.torriren.sugar.view.lookdoctor;

import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lookdoctor.UserEvaluationAdapter;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

import java.util.ArrayList;
import java.util.List;

public class DUserEvaluationActivity extends BaseActivity {

    RefreshableView refreshView;
    FooterListview listView;

    List<DEvaluationBean> pendingEvaluations;
    List<DEvaluationBean> evaluations;
    UserEvaluationAdapter adapter;

    private String doctorId;

    private int rank;

    /**
     * The page index sent with each query; as an int field it starts at 0.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_evaluation_layout);
        initListeners();
        requestPermissions();
    }

    @Override
    protected void onViewClicked(int viewId) { }

    @Override
    protected void retryLoad() { }

    @Override
    protected void initViews() {
        doctorId = getIntent().getStringExtra("docId");
        // rank defaults to 0 when the intent has no "rank" extra, and it is passed unchanged to
        // the query.
        rank = getIntent().getIntExtra("rank", 0);
        evaluations = new ArrayList<DEvaluationBean>();
        pendingEvaluations = new ArrayList<DEvaluationBean>();
        // The adapter wraps evaluations itself, so adding to that list and notifying the adapter
        // updates the screen.
        adapter = new UserEvaluationAdapter(getApplicationContext(), evaluations);
    }

    @Override
    protected void initData() {
        setTitleText("用户评价");
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.activity_user_evaluation_refresh);
        refreshView.setOnRefreshListener(new EvaluationRefreshListener(this));
        refreshView.initRefresh();
        listView = (FooterListview) findViewById(R.id.activity_user_evaluation_lv);
        listView.setOnLoadMoreListener(new EvaluationLoadMoreListener(this));
        listView.setAdapter(adapter);
    }

    public void requestPermissions() {
        // Sends the evaluation query, not a permission request: the current page, 10 per page and
        // the rank filter, with EvaluationListCallback taking the reply.
        ApiClient.getInstance().queryDoctorEvaluations(activity, doctorId, page, 10, rank, new EvaluationListCallback(this));
    }

}
