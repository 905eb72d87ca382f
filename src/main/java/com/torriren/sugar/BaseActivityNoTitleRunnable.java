/*
 * Runnable that, when run, passes its BaseActivityNoTitle to the static
 * BaseActivityNoTitle.runDeferred method.
 */
package com.torriren.sugar;

class BaseActivityNoTitleRunnable implements Runnable {
    BaseActivityNoTitleRunnable(BaseActivityNoTitle activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivityNoTitle.runDeferred(activity);
    }

    final BaseActivityNoTitle activity;
}
