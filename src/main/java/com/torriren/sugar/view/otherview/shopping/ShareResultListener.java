/*
 * Reacts to third-party share progress for the red packet popup: a loading popup is shown when a
 * share starts and removed on result, error or cancel, each of which ends with a toast from string
 * resources.
 */
package com.torriren.sugar.view.otherview.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class ShareResultListener implements UMShareListener {
    final RedPacketSharePopup popup;

    ShareResultListener(RedPacketSharePopup popup) {
        this.popup = popup;
    }
    @Override
    public void onStart(SHARE_MEDIA platform) {
        //分享开始的回调
        popup.showLoading();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        popup.dismissLoading();
        Log.d("plat", "platform" + platform);
        // Compares the enum constant's name, so only WEIXIN_FAVORITE gets the collect message and
        // every other platform gets the share-success message.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            ToastUtil.getInstance().showShort(popup.context.getString(R.string.tip_collect_suc));
        } else {
            ToastUtil.getInstance().showShort(popup.context.getString(R.string.tip_share_suc));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        popup.dismissLoading();
        ToastUtil.getInstance().showShort(popup.context.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        popup.dismissLoading();
        ToastUtil.getInstance().showShort(popup.context.getString(R.string.tip_share_user_cancel));
    }
}
