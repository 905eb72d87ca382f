package com.torriren.sugar.view.manager;

/**
 * 执行时加载饮食时间的 Runnable
 */
class DelayedStartRunnable implements Runnable {
    /**
     * Activity whose eat times are loaded.
     */
    final BloodSugarActivity owner;

    DelayedStartRunnable(BloodSugarActivity view) {
        owner = view;
    }

    @Override
    public void run() {
        owner.loadEatTime();
    }
}
