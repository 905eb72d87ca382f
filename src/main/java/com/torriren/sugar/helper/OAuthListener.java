/*
 * Turns Umeng authorization events into calls on OAuthHelper. The dialog is shown on start and
 * hidden on every ending event. Results are routed by onlyAuth either to binding (uploadUserInfo
 * and oauthCallback) or to shareCallback, with the platform code taken from platformOf.
 */
package com.torriren.sugar.helper;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Umeng sign-in result. With onlyAuth the platform account is bound to the current user through
 * uploadUserInfo; otherwise it goes to the share callback, which logs in with it. Platform 0 is QQ
 * and 1 is WeChat.
 */
final class OAuthListener implements UMAuthListener {
    final OAuthHelper helper;
    final int loginType;
    final boolean onlyAuth;

    OAuthListener(OAuthHelper helper, int loginType, boolean onlyAuth) {
        this.helper = helper;
        this.loginType = loginType;
        this.onlyAuth = onlyAuth;
    }

    private static int platformOf(SHARE_MEDIA media) {
        // Any platform other than QQ maps to 1, not only WeChat.
        return media == SHARE_MEDIA.QQ ? 0 : 1;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        helper.showShareDialog();
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
        helper.hideShareDialog();
        // uid, name and iconurl are read from Umeng's result map; a missing key gives null, which
        // is passed on as it is.
        String uid = data.get("uid");
        String name = data.get("name");
        String image = data.get("iconurl");
        if (onlyAuth) {
            helper.uploadUserInfo(loginType, platformOf(media), uid, name, image);
        } else if (helper.shareCallback != null) {
            helper.shareCallback.onComplete(loginType, platformOf(media), uid, name, image, null);
        }
    }

    @Override
    public void onError(SHARE_MEDIA media, int action, Throwable t) {
        helper.hideShareDialog();
        // A null throwable becomes an empty message.
        fail(media, t == null ? "" : t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int action) {
        helper.hideShareDialog();
        // The callbacks' onStart tells of a cancelled sign-in ("已取消登录", "取消绑定").
        if (onlyAuth) {
            if (helper.oauthCallback != null) {
                helper.oauthCallback.onStart(platformOf(media), loginType);
            }
        } else if (helper.shareCallback != null) {
            helper.shareCallback.onStart(loginType, platformOf(media));
        }
    }

    private void fail(SHARE_MEDIA media, String message) {
        if (onlyAuth) {
            if (helper.oauthCallback != null) {
                // Here the code is always -1, whereas the bind response path passes the server's
                // status code to the same method.
                helper.oauthCallback.onError(platformOf(media), loginType, -1, message);
            }
        } else if (helper.shareCallback != null) {
            helper.shareCallback.onError(loginType, platformOf(media), message);
        }
    }
}
