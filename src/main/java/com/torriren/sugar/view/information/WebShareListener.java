/*
 * Turns Umeng share callbacks into UI feedback on SugarHomeWebActivity. A loading indicator is
 * shown when a share starts. Each outcome (result, error or cancel) hides the indicator and shows
 * a matching toast.
 */
package com.torriren.sugar.view.information;

import com.torriren.sugar.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

/**
 * 分享结果处理
 */

class WebShareListener implements UMShareListener {

  final SugarHomeWebActivity activity;

  WebShareListener(SugarHomeWebActivity activity) {
    this.activity = activity;
  }

  @Override public void onStart(SHARE_MEDIA share_media) {
    activity.showLoading();
  }

  @Override public void onResult(SHARE_MEDIA platform) {
    activity.hideLoading();
    Log.d("plat", "platform" + platform);
    // Compares the enum by name. A save to WeChat favorites shows the "collected" tip; every other
    // platform shows the general share-success tip.
    if (platform.name().equals("WEIXIN_FAVORITE")) {
      activity.showToast(activity.getString(R.string.tip_collect_suc));
    } else {
      activity.showToast(activity.getString(R.string.tip_share_suc));
    }
  }

  /**
   * The throwable is ignored; the user sees only the generic failure toast.
   */
  @Override public void onError(SHARE_MEDIA platform, Throwable t) {
    activity.hideLoading();
    activity.showToast(activity.getString(R.string.tip_share_failed));
  }

  @Override public void onCancel(SHARE_MEDIA platform) {
    activity.hideLoading();
    activity.showToast(activity.getString(R.string.tip_share_user_cancel));
  }
}
