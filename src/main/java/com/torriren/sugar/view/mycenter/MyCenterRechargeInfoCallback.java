/*
 * Loads the recharge options into MyCenterRechargeActivity. On status code 1 with data it keeps
 * the balance, balance-detail and return-detail lists, adds one selectable price row per balance
 * option with the first one preselected, then notifies the price adapter and refreshes the gift
 * list. Success with null data shows a request-error toast, and other codes only hide the loading
 * indicator.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.ReChargePriceBean;
import com.torriren.sugar.bean.mycenter.RechargeGetBean;
import com.torriren.sugar.bean.mycenter.RechargeInfoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class MyCenterRechargeInfoCallback implements ResponseCallback<RechargeInfoDataBean> {

    final MyCenterRechargeActivity activity;

    MyCenterRechargeInfoCallback(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<RechargeInfoDataBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            RechargeInfoDataBean datas = response.data;
            if (datas != null) {
                activity.rechargeOptions = datas.getBalance();
                activity.giftOptions = datas.getBalanceDetail();
                activity.balanceOptions = datas.getReturnDetail();
                // A null balance list adds no rows, but the adapter is still notified and the gift
                // list still refreshed.
                if (activity.rechargeOptions != null) {
                    for (int i = 0; i < activity.rechargeOptions.size(); i++) {

                        ReChargePriceBean bean = new ReChargePriceBean();
                        RechargeGetBean rechargeGetBean = activity.rechargeOptions.get(i);
                        // Index 0 is the default selection, so totalAmount, payAmount and orderId
                        // start out matching the first row until MyCenterRechargeItemClickListener
                        // overwrites them.
                        if (i == 0) {
                            activity.totalAmount = rechargeGetBean.getBalance();

                            // The pay text joins the app name, the recharge label, the amount and
                            // the currency suffix; an amount of 50 places "50" between the label
                            // and the suffix.
                            activity.payAmount =
                                    activity.getString(R.string.app_name) + activity.getString(R.string.mycenter_recharge)
                                            + activity.totalAmount + activity.getString(R.string.mycenter_rmb1);
                            activity.orderId = rechargeGetBean.getId();
                            bean.setSelect(true);

                        } else {
                            bean.setSelect(false);
                        }

                        bean.setPrice(rechargeGetBean.getBalance() + "");
                        // Rows are appended to the existing items without clearing them first, and
                        // selectedItems grows by one entry per row, so the two stay aligned by
                        // index and the click listener uses its size to bound a tapped position.
                        activity.priceAdapter.getItems().add(bean);
                        activity.selectedItems.add(rechargeGetBean.getBalance() + "");
                    }
                }
                activity.priceAdapter.notifyDataSetChanged();

                activity.refreshGiftList();
            } else {
                activity.showToastRes(R.string.request_error);
            }
        }
    }

}
