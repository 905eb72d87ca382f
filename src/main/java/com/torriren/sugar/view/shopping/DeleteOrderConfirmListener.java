/*
 * Keeps the list position and order number of the order the user asked to delete. On confirm it
 * passes both to the order list activity's removeOrder; cancel leaves the list as it is.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class DeleteOrderConfirmListener implements DialogHelper.DialogCallback {

    final int position;
    final String orderNum;
    final OrderActionHandler handler;

    DeleteOrderConfirmListener(OrderActionHandler handler, int position, String orderNum) {
        this.handler = handler;
        this.position = position;
        this.orderNum = orderNum;
    }

    @Override
    public void onConfirm() {
        handler.activity.removeOrder(position, orderNum);
    }

    @Override
    public void onCancel() {
        // 没事可干
    }
}
