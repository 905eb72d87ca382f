/*
 * Share listener for RiskOKUnConfirmResultActivity. It shows loading when a share starts. On
 * result, error or cancel it hides loading and shows a toast string that matches the outcome.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class ShareResultListener2 implements UMShareListener{

    final RiskOKUnConfirmResultActivity activity;

    ShareResultListener2(RiskOKUnConfirmResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        activity.showLoading();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        activity.hideLoading();
        Log.d("plat", "platform"+share_media);
        // Compares by enum name. The WEIXIN_FAVORITE target gets the collect-success text, and
        // every other platform gets the share-success text.
        if(share_media.name().equals("WEIXIN_FAVORITE")){
            activity.showToast(activity.getString(R.string.tip_collect_suc));
        }else{
            activity.showToast(activity.getString(R.string.tip_share_suc));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        activity.hideLoading();
        // Error and cancel never inspect the platform or throwable; each shows one fixed message.
        activity.showToast(activity.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.tip_share_user_cancel));
    }
}
