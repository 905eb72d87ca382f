/*
 * Handles the unfollow response by going through its parent listener to the followed products
 * activity. Loading shows while the request runs. On a success code, the parent's product bean is
 * removed from the adapter list and the list is refreshed.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class UnfollowResultCallback implements ResponseCallback<String> {
    final UnfollowConfirmListener parent;

    UnfollowResultCallback(UnfollowConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.followedProductsActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> response) {
        parent.followedProductsActivity.hideLoading();
        if (response.status.code == 1) {
            // List.remove(Object) removes the first equal element and leaves the list unchanged
            // when the bean is no longer there.
            parent.followedProductsActivity.adapter.getProducts().remove(parent.productBean);
            parent.followedProductsActivity.adapter.notifyDataSetChanged();
        }
    }
}
