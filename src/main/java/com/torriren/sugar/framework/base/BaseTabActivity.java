package com.torriren.sugar.framework.base;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Base of a screen that hosts its pages as tabs (each page an activity). Subclasses set their
 * layout after super.onCreate and bind it in initListeners; every click on a view wired to this
 * class ends in onViewClick.
 */
public abstract class BaseTabActivity extends TabActivity implements View.OnClickListener {
    /** The screen itself, or the activity hosting it. */
    public Activity hostActivity;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        hostActivity = getParent() != null ? getParent() : this;
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void onViewClick(int viewId);

    @Override
    public void onClick(View v) {
        onViewClick(v.getId());
    }

    private long lastJumpTime;

    /**
     * Starts the screen unless another was started less than a second ago (double taps), as
     * BaseActivity does.
     */
    public void startActivityThrottled(Intent intent) {
        if (System.currentTimeMillis() - lastJumpTime > 1000) {
            lastJumpTime = System.currentTimeMillis();
            startActivity(intent);
        }
    }
}
