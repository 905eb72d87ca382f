/*
 * Refreshes the cart's price state from a pay-info response. Only when the status code is 1 and
 * data is present does it store the balance, order price and shipping fee, plus the red packet
 * amount and id if red packets are in use. It then updates the pay price text and the adapter.
 * Unlike ShoppingCarAddCallback, it leaves the cart items and product count alone.
 */
package com.torriren.sugar.view.shopping;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.ShopPayInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

class ShoppingCarPayInfoCallback implements ResponseCallback<ShopPayInfoBean> {

    final ShoppingCarActivity shoppingCarActivity;

    ShoppingCarPayInfoCallback(ShoppingCarActivity activity) {
        shoppingCarActivity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResponseWrapper<ShopPayInfoBean> response) {
        // A success with null data is treated like a failure: nothing changes.
        if (response.status.code == 1 && response.data != null) {
            UserPrefs.getInstance(shoppingCarActivity.activity).setBalance(response.data.getBalance());
            shoppingCarActivity.orderPrice = response.data.getProductPrice();
            shoppingCarActivity.shippingFee = response.data.getFreight();
            shoppingCarActivity.adapter.setPostPrice(shoppingCarActivity.shippingFee);
            shoppingCarActivity.adapter.setPostPriceTip(response.data.getFreightLimit());
            if (shoppingCarActivity.useRedPacket) {
                // The parsing matches ShoppingCarAddCallback: an empty par or rid gives 0, and a
                // rid of "7.0" truncates to 7.
                shoppingCarActivity.redPacketAmount = "".equals(response.data.getPar()) ? 0f : Float.parseFloat(response.data.getPar());
                shoppingCarActivity.redPacketId = (int) ("".equals(response.data.getRid()) ? 0 : Double.parseDouble(response.data.getRid()));
            }
            TextView tvPayPrice = (TextView) shoppingCarActivity.findViewById(R.id.tv_pay_price);
            // The pay price is set, with two decimals, before the adapter receives the new red
            // amount and order price.
            tvPayPrice.setText(SugarUtils.formatTwoDecimals((double) shoppingCarActivity.getTotalPrice()));
            shoppingCarActivity.adapter.setRedAmount(shoppingCarActivity.redPacketAmount);
            shoppingCarActivity.adapter.setOrderPrice(shoppingCarActivity.orderPrice);
            shoppingCarActivity.adapter.notifyDataSetChanged();
        }
    }
}
