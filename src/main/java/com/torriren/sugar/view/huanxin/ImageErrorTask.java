/*
 * On an image download error, shows the error image and closes the progress dialog, but only while
 * the screen is neither finishing nor destroyed.
 */
package com.torriren.sugar.view.huanxin;

class ImageErrorTask implements Runnable {
    final OfflineFileCallback outer;

    ImageErrorTask(OfflineFileCallback outerInstance) {
        this.outer = outerInstance;
    }

    @Override
    public void run() {
        if (!outer.activity.isFinishing() && !outer.activity.isDestroyed()) {
            outer.activity.imageView.setImageResource(outer.activity.errorResId);
            outer.activity.progressDialog.dismiss();
        }
    }
}
