/*
 * Opens the destination for a privilege product tapped in the home bottom fragment. It picks a
 * screen by the product's open mode and launches it through the fragment's jumpTo. Mode 1 opens a
 * web page, 2 a product detail by id, 3 a group purchase by id, 4 the recharge screen, and 5 a web
 * page for a logged-in user. Any other mode does nothing.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.PrivilegeProductInfoBean;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;
import com.torriren.sugar.view.shopping.ProductDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingGroupPurchaseDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingWapActivity;
import com.umeng.socialize.utils.DeviceConfig;

class HomeProductClickListener implements View.OnClickListener {
    final BSKSugarHomeBottomFragment fragment;
    final PrivilegeProductInfoBean product;

    HomeProductClickListener(BSKSugarHomeBottomFragment bSKSugarHomeBottomFragment, PrivilegeProductInfoBean privilegeProductInfoBean) {
        this.fragment = bSKSugarHomeBottomFragment;
        this.product = privilegeProductInfoBean;
    }

    @Override
    public void onClick(View view) {
        // The mode is read on each click, so the bean's value at click time decides the screen.
        int openMode = this.product.getOpenMode();
        if (openMode == 1) {
            Intent intent = new Intent(this.fragment.activity, ShoppingWapActivity.class);
            RequestParams requestParams = new RequestParams();
            requestParams.put("source", "bsksugar-" + PermissionUtils.getChannel(this.fragment.activity));
            intent.putExtra("linkUrl", this.product.getLinkUrl());
            // Share extras are added only when isNeedShare is 0. For any other value the web page
            // gets just the link.
            if (this.product.getIsNeedShare() == 0) {
                intent.putExtra("isNeedShare", 0);
                intent.putExtra("shareTitle", this.product.getShareTitle());
                intent.putExtra("shareContent", this.product.getShareContent());
                intent.putExtra("tyhShareTitle", this.product.getTyhShareTitle());
                intent.putExtra("tyhShareContent", this.product.getTyhShareContent());
                intent.putExtra("shareImageUrl", this.product.getShareImageUrl());
                intent.putExtra("shareUrl", this.product.getShareUrl());
                intent.putExtra("tyhshareurl", this.product.getTyhShareUrl());
            }
            this.fragment.jumpTo(intent);
        } else if (openMode == 2) {
            Intent intent = new Intent(this.fragment.activity, ProductDetailActivity.class);
            intent.putExtra("id", this.product.getProductId());
            this.fragment.jumpTo(intent);
        } else if (openMode == 3) {
            Intent intent = new Intent(this.fragment.activity, ShoppingGroupPurchaseDetailActivity.class);
            intent.putExtra("groupBuyId", this.product.getGroupPurchaseId());
            this.fragment.jumpTo(intent);
        } else if (openMode == 4) {
            Intent intent = new Intent(this.fragment.activity, MyCenterRechargeActivity.class);
            this.fragment.jumpTo(intent);
        } else if (openMode == 5 && SessionUtils.ensureLoggedIn(this.fragment.activity, true)) {
            Intent intent = new Intent(this.fragment.activity, ShoppingWapActivity.class);
            // The client id is joined with '&', so the link is expected to already carry a query
            // string. For a link ending in ?a=1 and user 42, the result ends in ?a=1&clientId=42.
            // The user id is read through DeviceConfig.context rather than the fragment's
            // activity.
            intent.putExtra("linkUrl", this.product.getLinkUrl() + "&clientId=" + UserPrefs.getInstance(DeviceConfig.context).getUserId());
            intent.putExtra("title", "");
            this.fragment.jumpTo(intent);
        }
    }
}
