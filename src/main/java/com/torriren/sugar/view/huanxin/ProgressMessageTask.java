/*
 * Sets the progress dialog text to the message followed by the percent, for example "Loading " and
 * 40 give "Loading 40%", while the screen is still alive.
 */
package com.torriren.sugar.view.huanxin;

class ProgressMessageTask implements Runnable {
    final OfflineFileCallback outer;
    final String message;
    final int percent;

    ProgressMessageTask(OfflineFileCallback outerInstance, String message, int percent) {
        this.outer = outerInstance;
        this.message = message;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (!outer.activity.isFinishing() && !outer.activity.isDestroyed()) {
            outer.activity.progressDialog.setMessage(message + percent + "%");
        }
    }
}
