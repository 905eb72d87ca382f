/*
 * Handles a tap on the push-message popup shown by PushImageLoadListener. The home activity is
 * reached through owner.owner.activity and the push data through owner.callback.data, cast to
 * PushMessageBean because the wrapper is raw. The popup is always closed first; a guest is sent to
 * login whatever the flag, and a signed-in user gets the action chosen by flag.
 */
package com.torriren.sugar;

import android.content.Intent;

import com.torriren.sugar.bean.PushMessageBean;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.view.PushMessageActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.torriren.sugar.view.shopping.ShoppingMainActivity;

class PushClickHandler implements PopupHelper.QueryPushCallback {
            PushClickHandler(PushImageLoadListener owner, String mid, String linkUrl) {
                this.owner = owner;
                this.mid = mid;
                this.linkUrl = linkUrl;
            }

            @Override
            public void onConfirm(final int flag) {
                owner.owner.activity.popupHelper.dismissPopup();
                if (owner.owner.activity.getDbHelper().isGuest()) {
                    Intent i = new Intent(owner.owner.activity, LoginActivity.class);
                    owner.owner.activity.startActivityThrottled(i);
                } else {
                    // Each action first reports the message id with its own code (flag 1 reports
                    // 3, flag 2 reports 1, flag 3 reports 2); flag 0 and unknown flags do nothing.
                    switch (flag) {
                        case 0:
                            // do nothing
                            break;
                        case 1:
                            SessionUtils.reportDuration(owner.owner.activity.activity, mid, 3);
                            // Opens the message page with the trimmed link plus the title and
                            // share fields of the push data.
                            Intent intent = new Intent(owner.owner.activity, PushMessageActivity.class);
                            intent.putExtra("messageLinkUrl", linkUrl.trim());
                            intent.putExtra("wapTitle", ((PushMessageBean) owner.callback.data).getRptTitle());
                            intent.putExtra("shareTitle", ((PushMessageBean) owner.callback.data).getShareTitle());
                            intent.putExtra("shareContent", ((PushMessageBean) owner.callback.data).getShareContent());
                            intent.putExtra("shareImageUrl", ((PushMessageBean) owner.callback.data).getShareImageUrl());
                            intent.putExtra("isShare", ((PushMessageBean) owner.callback.data).getIsShare());
                            owner.owner.activity.startActivityThrottled(intent);
                            break;
                        case 2:
                            SessionUtils.reportDuration(owner.owner.activity.activity, mid, 1);
                            // Asks for tab 3 through the refresh_main_tab broadcast that
                            // MainTabReceiver handles.
                            Intent intent2 = new Intent("refresh_main_tab");
                            intent2.putExtra("goto", 3);
                            owner.owner.activity.sendBroadcast(intent2);
                            break;
                        case 3://// 跳转商城
                            SessionUtils.reportDuration(owner.owner.activity.activity, mid, 2);
                            Intent intent4 = new Intent(owner.owner.activity, ShoppingMainActivity.class);
                            // Unlike the other cases, the shop screen is opened with the plain
                            // startActivity, not the throttled one.
                            owner.owner.activity.startActivity(intent4);
                            break;
                    }
                }
            }

            final PushImageLoadListener owner;
            final String mid;
            final String linkUrl;
        }
