/*
 * Handles the response that sets up the control-sugar-gold screen. It shows and hides the
 * activity's loading state, builds the product page URL with the user's name and phone, and fills
 * the share fields with server values or local defaults. It then shows either the native VIP panel
 * or the web page. It writes straight into package-visible fields of ControlSugarGoldActivity, and
 * ShareCallback, ShareGroupCallback and WithdrawCallback later read those fields, so their actions
 * see defaults or older values until this response has run.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.controlsugargold.ControlSugarGoldBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.otherview.HighlightTextBuilder;

import java.util.List;

class ControlSugarGoldDataCallback implements ResponseCallback<ControlSugarGoldBean> {

    final ControlSugarGoldActivity activity;

    ControlSugarGoldDataCallback(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ControlSugarGoldBean> r) {
        activity.hideLoading();
        // Only status code 1 changes the screen; any other code, or a null body, leaves it as it
        // was, with loading already hidden.
        if (r.status.code == 1) {

            ControlSugarGoldBean data = r.data;
            if (data == null) {
                return;
            }

            activity.currentUrl = data.getNewChooseProductUrl();
            // Parameters are appended with "&" when the server URL already has a query string and
            // with "?" otherwise, and clientName is added only when a user name is stored. For
            // example "…/p" with an empty name and phone N becomes "…/p?clientMobile=N", while
            // "…/p?a=1" with name M becomes "…/p?a=1&clientName=M&clientMobile=N".
            if (activity.currentUrl.indexOf("?") != -1) {
                if (TextUtils.isEmpty(activity.getDbHelper().getUserName())) {
                    activity.currentUrl += "&clientMobile=" + activity.getDbHelper().getUserPhone();
                } else {
                    activity.currentUrl += "&clientName=" + activity.getDbHelper().getUserName() + "&clientMobile=" + activity.getDbHelper().getUserPhone();
                }
            } else {
                if (TextUtils.isEmpty(activity.getDbHelper().getUserName())) {
                    activity.currentUrl += "?clientMobile=" + activity.getDbHelper().getUserPhone();
                } else {
                    activity.currentUrl += "?clientName=" + activity.getDbHelper().getUserName() + "&clientMobile=" + activity.getDbHelper().getUserPhone();
                }
            }

            //分享
            activity.shareTitle = data.getShareTitle();
            activity.shareContent = data.getShareContent();
            activity.shareUrl = data.getShareUrl();
            activity.shareImageUrl = data.getShareImageUrl();

            //糖友活动分享
            activity.tyhShareTitle = data.getTyhShareTitle();
            //糖友活动分享
            activity.defaultShareContent = data.getTyhShareContent();
            activity.linkUrl = data.getTyhShareUrl();

            // Each empty share field falls back to a string resource or, for the two links, to a
            // fixed page keyed by the user id, so the later share popups always have a title, a
            // text and a link.
            if (TextUtils.isEmpty(activity.shareTitle)) {
                activity.shareTitle = activity.getString(R.string.controlsugargold_poptxt1);
            }
            if (TextUtils.isEmpty(activity.shareContent)) {
                activity.shareContent = activity.getString(R.string.controlsugargold_poptxt2);
            }
            if (TextUtils.isEmpty(activity.shareUrl)) {
                activity.shareUrl = "http://www.app-host.example/weixin/index.php/ktglj/index.html?cid=" + activity.getDbHelper().getUserId();
            }


            if (TextUtils.isEmpty(activity.tyhShareTitle)) {
                activity.tyhShareTitle = activity.getString(R.string.controlsugargold_poptxt6);
            }
            if (TextUtils.isEmpty(activity.defaultShareContent)) {
                activity.defaultShareContent = activity.getString(R.string.controlsugargold_poptxt5);
            }
            if (TextUtils.isEmpty(activity.linkUrl)) {
                activity.linkUrl = "http://www.app-host.example/weixin/index.php/ktglj/app.html?cid=" + activity.getDbHelper().getUserId();
            }
            //是否是VIP
            if (data.getIsVip() == 1) {
                activity.webView.setVisibility(View.GONE);
                activity.findViewById(R.id.activity_controlsugargold_rl).setVisibility(View.VISIBLE);
                activity.remainPaperAmountText.setText(data.getRemainPaperAmount());
                activity.refundedText.setText(data.getRemainRefunded());
                activity.remainTimeText.setText("VIP结束倒计时：" + data.getRemainTime() + "天");
                // remainingAmount, testStripsOrderId and rewardCount are kept on the activity for
                // the withdraw request and the sugar-friend share text.
                activity.remainingAmount = data.getRewardMoney();
                activity.rewardMoneyText.setText(activity.remainingAmount + "元可转出");
                activity.testStripsOrderId = data.getOrderId();
                activity.rewardCount = data.getExtractedMoney();
                activity.productNameText.setText(activity.getString(R.string.mineremainRefundedStr) + data.getProductName());
                // rule600Flag is only ever raised here and never cleared, so a later response with
                // another value keeps an earlier 1.
                if (data.getIsBugJXS() == 1) {
                    activity.rule600Flag = 1;
                }
                //活动规则显示
                StringBuilder sb = new StringBuilder();
                List<String> ruleList = data.getActivityRule();
                // Rules are joined with a blank line between them and the trailing separator is
                // cut off: ["a","b"] becomes "a\n\nb", and an empty list gives an empty string.
                for (String str : ruleList) {
                    sb.append(str).append("\n\n");
                }
                String rule = sb.length() >= 2 ? sb.substring(0, sb.length() - 2) : sb.toString();
                //变色
                HighlightTextBuilder hb = new HighlightTextBuilder(activity.activity, rule, data.getStyleText(), R.color.sfc_nameredcolor).highlight();
                activity.tipText.setText(hb.getSpannable(), TextView.BufferType.SPANNABLE);
            } else {
                activity.findViewById(R.id.activity_controlsugargold_rl).setVisibility(View.GONE);
                // The page loaded carries the appended client parameters, while the log records
                // the bare server URL.
                activity.webView.loadUrl(activity.currentUrl);
                Logger.error("控糖鼓励金链接：", data.getNewChooseProductUrl());

                activity.webView.setVisibility(View.VISIBLE);
            }
        }
    }
}
