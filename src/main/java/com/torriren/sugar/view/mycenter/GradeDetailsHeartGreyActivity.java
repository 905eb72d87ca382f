/*
 * Shows the "my level" screen with a horizontal progress bar. onCreate sets the layout, then calls
 * initListeners, which binds the bar and hands a HeartGreyProgressUpdater to it.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.view.otherview.MyProgressBarHorizontal;

public class GradeDetailsHeartGreyActivity extends BaseActivity {

    MyProgressBarHorizontal progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_gradedetal_heartgrey_layout);

        initListeners();

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitleText("我的等级");
    }

    @Override
    protected void initListeners() {
        progressBar = (MyProgressBarHorizontal) findViewById(R.id.progressBar_detal_heartgrey);
        // Posting queues the updater on the bar's message queue, so it runs after onCreate returns
        // and the layout is attached, not while views are still being set up.
        progressBar.post(new HeartGreyProgressUpdater(this));

    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    @Override
    protected void retryLoad() {

    }
}
