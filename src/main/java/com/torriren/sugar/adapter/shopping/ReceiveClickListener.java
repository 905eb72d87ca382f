/*
 * Handles the receive button according to order status. Statuses 1 and 2 only show a short toast,
 * status 3 reports onConfirmReceipt with the bound position and bean if a listener is set, and any
 * other status does nothing.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 收货
 */
class ReceiveClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final ShoppingOrderBean bean;
    private final int position;

    ReceiveClickListener(OrderListAdapter adapter, ShoppingOrderBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The status comes from the bean captured at bind time.
        switch (bean.getStatus()) {
            case 1:
            case 2:
                ToastUtil.getInstance().showShort("亲，商品正在配货中...");
                break;
            case 3:
                if (adapter.listener != null) {
                    adapter.listener.onConfirmReceipt(position, bean);
                }
                break;
        }
    }
}
