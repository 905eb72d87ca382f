/*
 * Routes the per-row actions of OrderListAdapter to ShoppingOrderListView methods. Two actions
 * first store the tapped order number in selectedOrderNum, because the later step (the receipt
 * dialog or the payment chain) reads it from the view rather than from its arguments.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Intent;

import com.torriren.sugar.adapter.shopping.OrderListAdapter;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.framework.util.ActivityTransition;

/**
 * Name：订单列表适配器监听
 */
class OrderListAdapterListener implements OrderListAdapter.OrderActionListener {

    final ShoppingOrderListView parent;

    OrderListAdapterListener(ShoppingOrderListView parent) {
        this.parent = parent;
    }

    @Override
    public void onApplyRefund(int positionTag, String number, ShoppingOrderBean order) {
        // The number argument becomes the cancel reason; the order number comes from the order
        // bean.
        parent.cancelOrder(positionTag, number, order.getOrderNum());
    }

    @Override
    public void onDeleteOrder(int positionTag, ShoppingOrderBean order) {
        parent.deleteOrder(positionTag, order.getOrderNum());
    }

    @Override
    public void onConfirmReceipt(int positionTag, ShoppingOrderBean order) {
        parent.selectedOrderNum = order.getOrderNum();
        // ReceiptConfirmListener reads selectedOrderNum when the user confirms, so it must be set
        // before the dialog shows.
        parent.confirmDialog.showDialog("是否确认收到货物？", "确定", "取消", new ReceiptConfirmListener(this));
    }

    @Override
    public void onRepurchase(int positionTag, ShoppingOrderBean order) {
        parent.selectedOrderNum = order.getOrderNum();
        // payAmount is later sent as the Alipay amount. Float.parseFloat turns "12.50" into 12.5
        // and throws on null or non-numeric text, before startPayment runs.
        parent.payAmount = Float.parseFloat(order.getPayPrice());
        parent.startPayment(order.getOrderNum());
    }

    @Override
    public void onBuyAgain(ShoppingOrderBean order) {
        parent.openShoppingCar(order);
    }

    @Override
    public void onUrge(ShoppingOrderBean order) {
        parent.requestRefund(order);
    }

    @Override
    public void onOrderClick(ShoppingOrderBean order) {
        Intent intent = new Intent(parent.context, ShoppingOrderDetailActivity.class);
        intent.putExtra("orderNum", order.getOrderNum());
        parent.context.startActivity(intent);
        // The cast requires the view's context to be an Activity.
        ActivityTransition.applySlideInTransition((Activity) parent.context);
    }
}
