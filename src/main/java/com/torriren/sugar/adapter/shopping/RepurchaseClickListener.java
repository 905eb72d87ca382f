/*
 * Checks stock before reporting a repurchase by scanning the order's goods. When no item has
 * status 2 it calls onRepurchase; otherwise it shows one dialog naming every such item and reports
 * nothing.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderGoodsBean;

/**
 * 付款前检查库存
 */
class RepurchaseClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final ShoppingOrderBean bean;
    private final int position;

    RepurchaseClickListener(OrderListAdapter adapter, ShoppingOrderBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // True means no item with status 2 was found, which is the case that proceeds to
        // onRepurchase.
        boolean outOfStock = true;
        StringBuffer messageBuffer = new StringBuffer();
        messageBuffer.append("您购买的");
        for (ShoppingOrderGoodsBean goodsBean : bean.getGoodsList()) {
            // 2 无库存
            if (goodsBean.getStatus() == 2) {
                outOfStock = false;
                // Each matching name is quoted and followed by a space, so two matches named A and
                // B append 'A' 'B' before the closing text.
                messageBuffer.append("'" + goodsBean.getName() + "' ");
            }
        }
        messageBuffer.append("库存不足，请重新购买");
        if (outOfStock) {
            if (adapter.listener != null) {
                adapter.listener.onRepurchase(position, bean);
            }
        } else {
            adapter.dialog.showDialog(
                    messageBuffer.toString(),
                    adapter.context.getString(R.string.ensure),
                    "",
                    new RepurchaseConfirmListener(this)
            );
        }
    }
}
