/*
 * Handles the pay-info response after a product count is chosen for a group purchase. It resets
 * the cart items, then, on a success code with data, stores the balance, order price and shipping
 * fee, plus the red packet amount and id when red packets are in use. It pushes these to the
 * adapter, updates the pay price and product count texts, and rebuilds the cart as a single item
 * from the group purchase.
 */
package com.torriren.sugar.view.shopping;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.ShopPayInfoBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.bean.shopping.ShoppingCarDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.List;

class ShoppingCarAddCallback implements ResponseCallback<ShopPayInfoBean> {

    final ShoppingCarActivity shoppingCarActivity;
    /**
     * The count this request was made for. It becomes currentCount only after a success.
     */
    final int productCount;

    ShoppingCarAddCallback(ShoppingCarActivity activity, int productCount) {
        this.shoppingCarActivity = activity;
        this.productCount = productCount;
    }

    @Override
    public void onStart() {
        shoppingCarActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<ShopPayInfoBean> response) {
        shoppingCarActivity.hideLoading();
        // This runs before the status check, so cart items are reset even when the request fails.
        shoppingCarActivity.resetCartItems();

        if (response.status.code == 1) {
            // currentCount is set on any success code, even when data is null and nothing else is
            // updated.
            shoppingCarActivity.currentCount = productCount;
            if (response.data != null) {
                UserPrefs.getInstance(shoppingCarActivity.activity).setBalance(response.data.getBalance());
                shoppingCarActivity.orderPrice = response.data.getProductPrice();
                shoppingCarActivity.shippingFee = response.data.getFreight();
                shoppingCarActivity.adapter.setPostPrice(shoppingCarActivity.shippingFee);
                // When red packets are off, redPacketAmount and redPacketId keep their earlier
                // values, and that old amount still goes to the adapter below.
                if (shoppingCarActivity.useRedPacket) {
                    // An empty par gives 0; otherwise it is parsed as a float, so "5.5" gives 5.5.
                    // A non-numeric value throws NumberFormatException.
                    shoppingCarActivity.redPacketAmount = "".equals(response.data.getPar()) ? 0f : Float.parseFloat(response.data.getPar());
                    // rid is parsed as a double and truncated to int, so "12.0" becomes 12; an
                    // empty string gives 0.
                    shoppingCarActivity.redPacketId = (int) ("".equals(response.data.getRid()) ? 0 : Double.parseDouble(response.data.getRid()));
                }
                shoppingCarActivity.adapter.setPostPriceTip(response.data.getFreightLimit());
                shoppingCarActivity.adapter.setRedAmount(shoppingCarActivity.redPacketAmount);
                shoppingCarActivity.adapter.setOrderPrice(shoppingCarActivity.orderPrice);
                shoppingCarActivity.adapter.notifyDataSetChanged();
                TextView tvPayPrice = (TextView) shoppingCarActivity.findViewById(R.id.tv_pay_price);
                // The total is read only after the prices above are stored, and is shown with two
                // decimals.
                tvPayPrice.setText(SugarUtils.formatTwoDecimals((double) shoppingCarActivity.getTotalPrice()));
                ((TextView) shoppingCarActivity.findViewById(R.id.tv_product_num)).setText(productCount + "");
                // Build a single-item cart from the group purchase product
                ShoppingCarDataBean carDataBean = new ShoppingCarDataBean();
                List<ShoppingCarBean> carBeanList = new ArrayList<>();
                ShoppingCarBean carBean = new ShoppingCarBean();
                carBean.setAmount(shoppingCarActivity.currentCount);
                carBean.setEnable(true);
                carBean.setProductName(shoppingCarActivity.groupPurchase.getName());
                // The group purchase price becomes the item's price string by concatenation with
                // an empty string.
                carBean.setPrice(shoppingCarActivity.groupPurchase.getGroupPurchasePrice() + "");
                carBean.setProductId(shoppingCarActivity.groupPurchase.getProductId());
                carBean.setStockQuantity(shoppingCarActivity.groupPurchase.getStockQuantity());
                // The single cart item's amount is currentCount, which was just set from
                // productCount.
                carBean.setImageUrl(shoppingCarActivity.productImageUrl);
                carBeanList.add(carBean);
                carDataBean.setList(carBeanList);
                shoppingCarActivity.showCartData(carDataBean);
            }
        }
    }
}
