/*
 * Dialog callback for unfollowing a product. Confirming sends attentionProduct with the product's
 * id and an UnfollowResultCallback that holds this listener, so the result can reach both the
 * activity and the product bean. Cancelling sends nothing.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ProductDetailBean;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

class UnfollowConfirmListener implements DialogHelper.DialogCallback {
    final ShoppingFollowedProductsActivity followedProductsActivity;
    final ProductDetailBean productBean;

    UnfollowConfirmListener(ShoppingFollowedProductsActivity activity, ProductDetailBean productBean) {
        this.followedProductsActivity = activity;
        this.productBean = productBean;
    }

    @Override
    public void onConfirm() {
        ApiClient.getInstance().attentionProduct(followedProductsActivity.activity, productBean.getProductId(), new UnfollowResultCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
