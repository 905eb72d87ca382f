/*
 * Handles the save response of the single-field edit screen. On success it shows a toast, stores
 * the edited content locally for some field types, and closes the screen with the push-right
 * transition.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;

class SaveInfoCallback implements ResponseCallback<NoDataBean> {
    final MyCenterEditActivity activity;

    SaveInfoCallback(MyCenterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        this.activity.hideLoading();
        // A failing code leaves the screen open with the loading indicator hidden.
        if (response.header.code == 1) {
            this.activity.showToast("保存个人信息成功");
            // Only type 2 (nickname) and type 13 (signature) are written to the local helper; other
            // types change nothing locally.
            switch (this.activity.type) {
                case 2:
                    this.activity.getDbHelper().setNickname(this.activity.content);
                    break;
                case 13:
                    this.activity.getDbHelper().setUserSignature(this.activity.content);
                    break;
            }
            this.activity.finish();
            ActivityTransition.applyPushRightTransition(this.activity.activity);
        }
    }
}
