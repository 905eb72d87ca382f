package com.torriren.sugar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * Base screen without a title bar: the shared base layout with its title hidden, a content area,
 * a loading overlay and the error panels. Subclasses put their own layout into the content area
 * with setContentLayout and implement the hooks. Every click on a view wired to this class ends in
 * onClickId.
 */
public abstract class BaseActivityNoTitle extends FragmentActivity implements View.OnClickListener {
    private boolean loadingShown = false;
    /** The screen itself, or the activity hosting it (a tab page). */
    public Activity activity = null;
    protected ViewGroup contentLayout;
    protected ViewGroup netErrorLayout;
    protected ViewGroup loadingLayout;
    protected LayoutInflater inflater;
    private UserPrefs dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_layout);
        activity = this;
        if (getParent() != null) {
            activity = getParent();
        }
        inflater = LayoutInflater.from(this);
        findViewById(R.id.page_title).setVisibility(View.GONE);
        findViewById(R.id.page_title_line).setVisibility(View.GONE);
        contentLayout = (ViewGroup) findViewById(R.id.page_content);
        netErrorLayout = (ViewGroup) findViewById(R.id.page_net_error);
        loadingLayout = (ViewGroup) findViewById(R.id.page_loading);
        netErrorLayout.findViewById(R.id.activity_net_error_ll).setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        netErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        initViewsAndListeners();
        initData();
    }

    /** Creates what the screen holds besides its views (helpers, stores, receivers). */
    protected abstract void initViewsAndListeners();

    protected abstract void initData();

    /** Binds the views of the content layout; the subclass calls it after setContentLayout. */
    protected abstract void goNext();

    protected abstract void onClickId(int id);

    /** Called when the user taps the network error panel and the network is back. */
    protected abstract void onNetRetry();

    public UserPrefs getDbHelper() {
        if (dbHelper == null) {
            dbHelper = UserPrefs.getInstance(activity);
        }
        return dbHelper;
    }

    /** The user's stored settings (same as getDbHelper). */
    public UserPrefs getDatabase() {
        return getDbHelper();
    }

    protected void setContentLayout(int id) {
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        View content = inflater.inflate(id, null);
        contentLayout.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setLayout(int id) {
        setContentLayout(id);
    }

    public void showLoading() {
        loadingShown = true;
        loadingLayout.bringToFront();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingShown = false;
        loadingLayout.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loadingShown;
    }

    public void showNetError() {
        hideLoading();
        netErrorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    public void hideNetError() {
        contentLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
    }

    public void showToast(String toast) {
        ToastUtil.getInstance().showShort(toast);
    }

    /** Finishes the screen with the slide-back transition; the result set before is returned. */
    public void finishAndReturn() {
        finish();
        ActivityTransition.applyPushRightTransition(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_net_error_ll:
            case R.id.page_net_error:
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    hideNetError();
                    onNetRetry();
                } else {
                    ToastUtil.getInstance().showResId(R.string.request_network_error);
                }
                break;
        }
        // The soft keyboard is hidden once the click has been handled.
        getWindow().getDecorView().post(new BaseActivityNoTitleRunnable(this));
        onClickId(v.getId());
    }

    /** Hides the soft keyboard of the screen. */
    static void runDeferred(BaseActivityNoTitle screen) {
        PermissionUtils.hideSoftInput(screen.activity, screen.getWindow().getDecorView().getWindowToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }
}
