/*
 * Dialog callback that GroupOrderActionHandler creates for button type 3. Confirming passes the
 * stored position and order number to the list activity's cancelOrder. Cancelling does nothing.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class ConfirmReceiptListener implements DialogHelper.DialogCallback {
    final GroupOrderActionHandler parent;
    final int position;
    final String orderNum;

    ConfirmReceiptListener(GroupOrderActionHandler parent, int position, String orderNum) {
        this.parent = parent;
        this.position = position;
        this.orderNum = orderNum;
    }

    @Override
    public void onConfirm() {
        parent.groupListActivity.cancelOrder(position, orderNum);
    }

    @Override
    public void onCancel() {
    }
}
