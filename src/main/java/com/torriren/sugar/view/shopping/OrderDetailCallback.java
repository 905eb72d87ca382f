/*
 * Fills the order detail screen from the server's detail reply. On header code 1 it stores the
 * bean in the activity. The order status then picks the status text and which of the three action
 * buttons show, with what labels. Next it writes the order number, creation time, money fields and
 * goods rows, and fills each receiver field from the order or, when that is empty, from the saved
 * user profile. After a load flagged by reloadAfterPay, it either toasts the timeout tip or goes
 * on to loadPayInfo.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.OrderDetailBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.List;

class OrderDetailCallback implements ResponseCallback<OrderDetailBean> {

    final ShoppingOrderDetailActivity activity;

    OrderDetailCallback(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<OrderDetailBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            // This overwrites any earlier detail, even with null; a null body skips every view
            // update below.
            activity.orderDetail = response.data;
            if (activity.orderDetail != null) {
                // All three buttons are hidden first, so each status branch only shows the ones it
                // uses. A status outside 0 to 6 leaves all three hidden and the status text
                // unchanged.
                activity.appraiseLayout.setVisibility(View.VISIBLE);
                activity.firstButton.setVisibility(View.GONE);
                activity.secondButton.setVisibility(View.GONE);
                activity.thirdButton.setVisibility(View.GONE);
                if (activity.orderDetail.getStatus() == 0) {
                    activity.statusText.setText(activity.getString(R.string.shopping_order_status0));
                    activity.secondButton.setVisibility(View.VISIBLE);
                    activity.thirdButton.setVisibility(View.VISIBLE);
                    activity.secondButton.setText(activity.getString(R.string.shopping_order_cancel_order));
                    activity.thirdButton.setText(activity.getString(R.string.shopping_order_pay));
                } else if (activity.orderDetail.getStatus() == 1) {
                    activity.statusText.setText(activity.getString(R.string.shopping_order_status2));
                    activity.thirdButton.setVisibility(View.VISIBLE);
                    activity.thirdButton.setText(activity.getString(R.string.shopping_order_notice));
                } else if (activity.orderDetail.getStatus() == 2) {
                    activity.statusText.setText(activity.getString(R.string.shopping_order_status2));
                    activity.thirdButton.setVisibility(View.VISIBLE);
                    activity.thirdButton.setText(activity.getString(R.string.shopping_order_notice));
                } else if (activity.orderDetail.getStatus() == 3) {
                    activity.statusText.setText(activity.getString(R.string.shopping_order_status3));
                    activity.secondButton.setVisibility(View.VISIBLE);
                    activity.thirdButton.setVisibility(View.VISIBLE);
                    activity.secondButton.setText(activity.getString(R.string.shopping_order_look_where));
                    activity.thirdButton.setText(activity.getString(R.string.shopping_order_confirm_goods));
                } else if (activity.orderDetail.getStatus() == 4) {
                    // Status 4 always shows buy-again in the third slot and delete in the first.
                    // The second button, labelled status41, appears only while getOrderIsAppraise
                    // is 0.
                    if (activity.orderDetail.getOrderIsAppraise() == 0) {
                        activity.statusText.setText(activity.getString(R.string.shopping_order_status4));
                        activity.secondButton.setVisibility(View.VISIBLE);
                        activity.thirdButton.setVisibility(View.VISIBLE);
                        activity.secondButton.setText(activity.getString(R.string.shopping_order_status41));
                        activity.thirdButton.setText(activity.getString(R.string.shopping_order_buy_again));
                    } else {
                        activity.statusText.setText(activity.getString(R.string.shopping_order_status4));
                        activity.thirdButton.setVisibility(View.VISIBLE);
                        activity.thirdButton.setText(activity.getString(R.string.shopping_order_buy_again));
                    }
                    activity.firstButton.setVisibility(View.VISIBLE);
                    activity.firstButton.setText(activity.getString(R.string.shopping_order_delete_order));
                } else if (activity.orderDetail.getStatus() == 5) {
                    activity.statusText.setText(activity.getString(R.string.shopping_order_status5));
                    activity.firstButton.setVisibility(View.VISIBLE);
                    activity.thirdButton.setVisibility(View.VISIBLE);
                    activity.firstButton.setText(activity.getString(R.string.shopping_order_delete_order));
                    activity.thirdButton.setText(activity.getString(R.string.shopping_order_buy_again));
                } else if (activity.orderDetail.getStatus() == 6) {
                    activity.statusText.setText(activity.getString(R.string.shopping_order_status6));
                    activity.firstButton.setVisibility(View.VISIBLE);
                    activity.thirdButton.setVisibility(View.VISIBLE);
                    activity.firstButton.setText(activity.getString(R.string.shopping_order_delete_order));
                    activity.thirdButton.setText(activity.getString(R.string.shopping_order_buy_again));
                    // Status 6 toasts the timeout tip on every detail load. When reloadAfterPay is
                    // also set, the block below shows the same tip again.
                    activity.showToast(activity.getString(R.string.shopping_order_timeout_tip));
                }

                activity.orderNumText.setText(activity.getString(R.string.shopping_order_num_title) + activity.orderDetail.getOrderNum());
                activity.createTimeText.setText(activity.getString(R.string.shopping_order_order_time_title) + activity.orderDetail.getCreateTime());
                // All money values go through SugarUtils.formatMoney with different prefixes: the
                // red packet gets a leading minus as a deduction, and the pay price has no space
                // after the yen sign.
                activity.freightText.setText("\u00A5 " + SugarUtils.formatMoney(activity.orderDetail.getFreight()));
                activity.redPacketText.setText("- ¥ " + SugarUtils.formatMoney(activity.orderDetail.getRedPar()));
                activity.payPriceText.setText("¥" + SugarUtils.formatMoney(activity.orderDetail.getPayPrice()));
                activity.totalPriceText.setText("¥ " + SugarUtils.formatMoney(activity.orderDetail.getTotalPrice()));
                // amount keeps the raw pay price, not the formatted text shown in payPriceText.
                activity.amount = activity.orderDetail.getPayPrice();
                // The goods are copied into a new list before they go into the adapter.
                // getGoodsList must not return null here, since ArrayList.addAll rejects null.
                List list = new ArrayList<>();
                list.addAll(activity.orderDetail.getGoodsList());
                // Clearing first makes a reload replace the goods rows instead of adding to them.
                activity.goodsAdapter.getItems().clear();
                activity.goodsAdapter.getItems().addAll(list);
                activity.goodsAdapter.notifyDataSetChanged();

                // Each receiver field uses the order's own value and falls back to the saved
                // profile value when that is null or empty.
                if (TextUtils.isEmpty(activity.orderDetail.getReceiver())) {
                    ((TextView) activity.findViewById(R.id.tv_receiver_name)).setText(UserPrefs.getInstance(activity.activity).getReceiver());
                } else {
                    ((TextView) activity.findViewById(R.id.tv_receiver_name)).setText(activity.orderDetail.getReceiver());
                }
                if (TextUtils.isEmpty(activity.orderDetail.getMobile())) {
                    ((TextView) activity.findViewById(R.id.tv_receiver_phone)).setText(UserPrefs.getInstance(activity.activity).getReceiverPhone());
                } else {
                    ((TextView) activity.findViewById(R.id.tv_receiver_phone)).setText(activity.orderDetail.getMobile());
                }
                // The fallback address joins district and address with no separator; for example,
                // district "A" and address "B" give "AB".
                if (TextUtils.isEmpty(activity.orderDetail.getAddress())) {
                    ((TextView) activity.findViewById(R.id.tv_receiver_address)).setText(UserPrefs.getInstance(activity.activity).getReceiverDistrict() + UserPrefs.getInstance(activity.activity).getReceiverAddress());
                } else {
                    ((TextView) activity.findViewById(R.id.tv_receiver_address)).setText(activity.orderDetail.getAddress());
                }
            }
            // On a load flagged by reloadAfterPay, a timed-out order (status 6) gets the tip
            // instead of loadPayInfo.
            if (activity.reloadAfterPay && activity.orderDetail != null) {
                if (activity.orderDetail.getStatus() == 6) {
                    activity.showToast(activity.getString(R.string.shopping_order_timeout_tip));
                } else {
                    activity.loadPayInfo();
                }
            }
            // The flag is cleared after any reply with code 1, even with a null body, so only one
            // load acts on it.
            activity.reloadAfterPay = false;
        }
    }
}
