/*
 * Handles the push-message response for the home screen. A message with a non-empty image URL
 * starts an image load, and PushImageLoadListener shows the push popup once the image arrives; any
 * other response may show the profile tip instead.
 */
package com.torriren.sugar;

import android.text.TextUtils;

import com.torriren.sugar.bean.PushMessageBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

class HomePushCallback implements ResponseCallback<PushMessageBean> {
        HomePushCallback(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ResponseWrapper<PushMessageBean> response) {
            if (response.data != null && !TextUtils.isEmpty(response.data.getImageUrl())) {
                //// 推送消息
                PushImageLoadListener mImageLoadListener = new PushImageLoadListener(this,response);

                ImageLoader.getInstance().loadImage(response.data.getImageUrl(), mImageLoadListener);
            } else {
                // The stored personal-info value works as a one-shot flag: 1 shows the tip and is
                // reset to 0, so later responses without an image do not show it again.
                if (activity.getDbHelper().getPersonalInfoInt() == 1) {
                    activity.getDbHelper().setPersonalInfoInt(0);
                    activity.showProfileTip();
                }
            }
        }

        final BSKSugarHomeActivity activity;
    }
