/*
 * Turns the third-party bind popup's two choices into BindOnAccountActivity.bindAccount calls,
 * passing code 6 for the WeChat choice and 3 for QQ.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class BindAccountCallback2 implements PopupHelper.ThirdPartyBindCallback {
    final BindOnAccountActivity activity;

    BindAccountCallback2(BindOnAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinBind() {
        activity.bindAccount(6);
    }

    @Override
    public void onQqBind() {
        activity.bindAccount(3);
    }
}
