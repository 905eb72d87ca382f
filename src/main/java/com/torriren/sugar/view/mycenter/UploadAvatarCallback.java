/*
 * Handles the avatar upload response. On success it stores the returned image url as the head
 * portrait and reloads the icon view; otherwise it shows an error toast.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class UploadAvatarCallback implements ResponseCallback<NoDataBean> {
    final MyCenterEditPersonalInfoActivity activity;

    UploadAvatarCallback(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * No loading indicator is shown for this request.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        if (response.header.code == 1) {
            // Timestamp query defeats image caching of the new avatar
            this.activity.getDbHelper().setHeadPortrait(response.header.url + "?t=" + System.currentTimeMillis());
            this.activity.showToastRes(R.string.request_upload_suc);
            // loadIcon runs only after the new url has been stored in the helper.
            this.activity.loadIcon(this.activity.iconView);
            return;
        }
        this.activity.showToastRes(R.string.request_upload_error);
    }
}
