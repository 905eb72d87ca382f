/*
 * Fills the invitation reward texts of GradeDetailsActivity from a RegEarnMoneyBean response. It
 * first stores the two amounts in the activity's shareTitle and shareContent, then builds the two
 * visible texts from those fields.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;

import com.torriren.sugar.bean.mycenter.RegEarnMoneyBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GradeDetailsCallback implements ResponseCallback<RegEarnMoneyBean> {
    final GradeDetailsActivity activity;

    GradeDetailsCallback(GradeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<RegEarnMoneyBean> result) {
        activity.hideLoading();
        // Only status 1 with non-null data changes anything; otherwise shareTitle, shareContent
        // and both texts keep their earlier values.
        if (result.status.code == 1) {
            RegEarnMoneyBean moneyBean = result.data;
            if (moneyBean != null) {
                // TextUtils.isEmpty covers both null and "", so either case makes the client
                // amount read "0". The reg amount is copied as it comes, with no default.
                if (!TextUtils.isEmpty(moneyBean.getClientMoney())) {
                    activity.shareTitle = moneyBean.getClientMoney();
                } else {
                    activity.shareTitle = "0";
                }
                activity.shareContent = moneyBean.getRegMoney();
                activity.clientMoneyText.setText("您也可以得到" + activity.shareTitle + "元邀请奖励！");
                activity.regMoneyText.setText(activity.shareContent + "元现金红包。");
            }
        }
    }
}
