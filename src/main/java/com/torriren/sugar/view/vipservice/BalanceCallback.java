/*
 * Drives the VIP payment page from the gotoPayOrder reply. onStart shows loading and hides both
 * the content scroll and the pay bar. onResponse hides loading, then takes one of two paths. A 400
 * status shows the network error and keeps both hidden; any other status reveals them and fills in
 * the amount. The reply data is stored in the activity's balanceBean, which the pay click later
 * uses to compare balance against total.
 */
package com.torriren.sugar.view.vipservice;

import android.util.Log;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.vipservices.VipBalanceBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

class BalanceCallback implements ResponseCallback<VipBalanceBean> {
    final VipServiceToPayActivity activity;

    BalanceCallback(VipServiceToPayActivity vipServiceToPayActivity) {
        activity = vipServiceToPayActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
        activity.contentScroll.setVisibility(View.GONE);
        activity.payLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(ResponseWrapper<VipBalanceBean> vipBalanceBeanResponseWrapper) {
        activity.hideLoading();
        activity.errorTipLayout.setVisibility(View.GONE);
        if (400 == vipBalanceBeanResponseWrapper.status.code) {
            Log.e("VIP", "出错了");
            activity.showNetError();
            activity.contentScroll.setVisibility(View.GONE);
            activity.payLayout.setVisibility(View.GONE);
        } else {
            activity.hideNetError();
            activity.contentScroll.setVisibility(View.VISIBLE);
            activity.payLayout.setVisibility(View.VISIBLE);
            // This is assigned before the null check, so a reply without data leaves balanceBean
            // null. A later balance-pay click then requests the data again instead of paying.
            activity.balanceBean = vipBalanceBeanResponseWrapper.data;
            VipBalanceBean vipBalanceBean = vipBalanceBeanResponseWrapper.data;
            if (vipBalanceBean != null) {
                ((ShoppingPayTypeView) activity.findViewById(R.id.shoppingPayTypeView)).setPayAmount((float) vipBalanceBean.getTotalPrice());
                ((ShoppingPayTypeView) activity.findViewById(R.id.shoppingPayTypeView)).selectPayType(3);
                // The balance is stored before refreshBalanceText runs. Balance pay (type 3) is
                // reselected every time data loads.
                activity.getDbHelper().setBalance(vipBalanceBean.getBalance());
                ((ShoppingPayTypeView) activity.findViewById(R.id.shoppingPayTypeView)).refreshBalanceText();

                activity.totalPriceText.setText("￥" + vipBalanceBean.getTotalPrice());
                activity.sumDueText.setText("￥" + vipBalanceBean.getTotalPrice());
            }
        }
    }
}
