/*
 * Waits for the push image to load and then shows the push popup on the home screen. Only a
 * finished load acts; a start, failure or cancel shows nothing. On completion it replaces any open
 * popup, records the current time as the popup time in UserPrefs, and passes the message id,
 * image, type and a PushClickHandler to the popup helper.
 */
package com.torriren.sugar;

import android.graphics.Bitmap;
import android.view.View;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.PushMessageBean;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PushImageLoadListener implements ImageLoadingListener {
        PushImageLoadListener( HomePushCallback owner,ResponseWrapper callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {}

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Nothing is shown when the home activity has no popupHelper, and the popup time is
            // then left unchanged.
            if(owner.activity.popupHelper!=null){
                String linkUrl = ((PushMessageBean) callback.data).getLinkUrl();
                owner.activity.popupHelper.dismissPopup();
                // 更新时间戳
                long now = System.currentTimeMillis();
                UserPrefs.getInstance(owner.activity.activity).setPopupTime(now);
                // The id is turned into text by string concatenation, and the same text goes to
                // both the dialog and the click handler.
                String mid = ((PushMessageBean) callback.data).getMid()+"";
                owner.activity.popupHelper.showPushMessageDialog(owner.activity.getWindow().getDecorView(),
                        mid, ((PushMessageBean) callback.data).getImageUrl(),
                        ((PushMessageBean) callback.data).getType(), new PushClickHandler(this, mid, linkUrl));
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {}

        final HomePushCallback owner;
        final ResponseWrapper callback;
    }
