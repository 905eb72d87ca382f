/*
 * Fills the product detail screen from the server reply. On status code 1 with data, it first
 * merges the quantity already in the local cart. It then binds the data to the adapter, rebuilds
 * the comment list and sets the follow icon from the reply's attention flag.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.CommentBean;
import com.torriren.sugar.bean.shopping.ProductDetailDataBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.model.database.ShoppingCarDao;

/**
 * 加载商品详情回调处理
 */
class ProductDetailDataCallback implements ResponseCallback<ProductDetailDataBean> {

    final ProductDetailActivity activity;

    ProductDetailDataCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ProductDetailDataBean> wrapper) {
        activity.hideLoading();
        if (wrapper.status.code == 1) {
            if (wrapper.data != null) {
                // The product id becomes a string through + "" for the cart lookup. When there is
                // no cart row, addNum stays as the server sent it.
                ShoppingCarBean shoppingCarBean = ShoppingCarDao.getInstance(activity.activity).findCartItem(activity.getDbHelper().getUserId(), wrapper.data.getProductDetail().getProductId() + "");
                if (null != shoppingCarBean) {
                    wrapper.data.getProductDetail().setAddNum(shoppingCarBean.getAmount());
                }
                wrapper.data.getProductDetail().setEnable(true);
                activity.adapter.bindData(wrapper.data);

                // The comment list is replaced, not appended to. It ends with one empty
                // CommentBean after the server's entries.
                activity.adapter.getComments().clear();
                activity.adapter.getComments().addAll(wrapper.data.getAppraise().getAppraiseDetail().getProductAppraiseList());
                activity.adapter.getComments().add(new CommentBean());
                activity.adapter.notifyDataSetChanged();

                // Any non-zero isAttention value counts as followed.
                if(wrapper.data.getIsAttention() == 0){
                    activity.isChecked = false;
                }else {
                    activity.isChecked = true;
                }

                // The icon is redrawn 30 dp square with a listener from createClickListener, the
                // same way as after a toggle.
                activity.setRightIconWithSizeAndListener(true, activity.isChecked ? R.drawable.ic_followed : R.drawable.ic_follow, DisplayUtil.dpToPx(activity.activity, 30.0F), DisplayUtil.dpToPx(activity.activity, 30.0F), activity.createClickListener());

            }
        }
    }
}
