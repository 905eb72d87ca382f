/*
 * Base for support-library fragments that inflates a layout chosen by the subclass, captures the
 * host activity, and forwards lifecycle steps to an optional LifecycleCallback. onCreate runs
 * first, capturing the activity and calling initData. onCreateView then inflates the layout, calls
 * initView and fires onViewCreated. The remaining callbacks fire after the matching super call.
 * jumpTo throttles activity starts the same way the activity base class does and plays the slide
 * transition on the host activity.
 */
package com.torriren.sugar.framework.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private long lastJumpTime = 0;
    private View rootView;
    public Activity activity;
    private LifecycleCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container argument is unused; activity was captured in
        // onCreate, which runs before this.
        rootView = View.inflate(activity, getLayoutId(), null);
        initView();
        if (callback != null)
            callback.onViewCreated();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (callback != null)
            callback.onActivityCreated2();
    }

    /**
     * May be set or replaced at any time; while it is null, every forwarding call is skipped.
     */
    public void setCallback(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView() {
        return rootView;
    }


    protected View findView(int id) {
        return getView().findViewById(id);
    }


    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        initData();
    }

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    protected abstract void onViewClick(View view);

    public void jumpTo(Intent intent) {
        // Starts within 1000 ms of the previous one are dropped; the first call always proceeds
        // because lastJumpTime starts at 0.
        if (System.currentTimeMillis() - lastJumpTime > 1000) {
            Logger.error("跳转", "====" + intent.getComponent());
            lastJumpTime = System.currentTimeMillis();
            startActivity(intent);
            // 切换动画
            ActivityTransition.applySlideInTransition(activity);
        } else {
            Logger.error("等待跳转", "====");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null)
            callback.onStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null)
            callback.onResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callback != null)
            callback.onPaused();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callback != null)
            callback.onStopped();
    }

    /**
     * Receives each forwarded lifecycle step; onActivityCreated2 is called from onActivityCreated.
     */
    public interface LifecycleCallback {

        void onViewCreated();

        void onActivityCreated2();

        void onStarted();

        void onResumed();

        void onPaused();

        void onStopped();
    }
}
