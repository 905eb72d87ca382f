package com.torriren.sugar;

import android.os.Handler;

import com.torriren.sugar.model.ApiClient;

/**
 * The splash screen. It loads the sport catalogue into the preferences (LoadingSportCallback) and,
 * after a short delay, leaves for the main screen or the login screen (LoadingHandler).
 */
public class LoadingActivity extends BaseActivity {
    /** How long the splash stays, in milliseconds. */
    private static final long SPLASH_DELAY = 2000;

    private Handler handler = new LoadingHandler(this);

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        hideTitleBar();
        setContentLayout(R.layout.activity_loading_layout);
        // Type 0 with no item name asks for the whole catalogue.
        ApiClient.getInstance().querySportItems(activity, "", 0, new LoadingSportCallback(this));
        handler.sendEmptyMessageDelayed(0, SPLASH_DELAY);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onViewClicked(int id) {
    }

    @Override
    protected void retryLoad() {
    }
}
