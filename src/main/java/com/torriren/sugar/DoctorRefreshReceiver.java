package com.torriren.sugar;

import com.torriren.sugar.framework.base.BaseFragment;

/**
 * Watches the home bottom fragment: once its views exist, the current home data is bound into it,
 * so data loaded before the fragment was attached is not lost.
 */
class DoctorRefreshReceiver implements BaseFragment.LifecycleCallback {
    final BSKSugarHomeActivity activity;

    DoctorRefreshReceiver(BSKSugarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewCreated() {
        activity.updateBottomFragment(activity.latestActivity);
    }

    @Override
    public void onActivityCreated2() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }
}
