package com.torriren.sugar.helper;

import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Answer of binding a QQ or WeChat account to the current user. Success hands the account's
 * login source to the OAuth callback; any other code hands on the server's code and message.
 */
final class OtherLoginBindCallback implements ResponseCallback<OtherLoginBindBean> {
    final OAuthHelper helper;
    final int loginType;
    final int platform;
    final String openid;
    final String name;
    final String image;

    OtherLoginBindCallback(OAuthHelper helper, int loginType, int platform, String openid, String name, String image) {
        this.helper = helper;
        this.loginType = loginType;
        this.platform = platform;
        this.openid = openid;
        this.name = name;
        this.image = image;
    }

    @Override
    public void onResponse(ResponseWrapper<OtherLoginBindBean> response) {
        if (helper.oauthCallback == null) {
            return;
        }
        if (response.status.code == 1 && response.data != null) {
            helper.oauthCallback.onComplete(platform, response.data.getCompSource(), openid, name, image);
        } else {
            helper.oauthCallback.onError(platform, loginType, response.status.code, response.status.message);
        }
    }
}
