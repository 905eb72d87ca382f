/*
 * Dialog callback that GroupOrderActionHandler creates for button type 5. Confirming passes the
 * stored position and order number to the list activity's confirmReceipt. Cancelling does nothing.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class ConfirmDeleteOrderListener implements DialogHelper.DialogCallback {
    final GroupOrderActionHandler parent;
    final int position;
    final String orderNum;

    ConfirmDeleteOrderListener(GroupOrderActionHandler parent, int position, String orderNum) {
        this.parent = parent;
        this.position = position;
        this.orderNum = orderNum;
    }

    @Override
    public void onConfirm() {
        parent.groupListActivity.confirmReceipt(position, orderNum);
    }

    @Override
    public void onCancel() {
    }
}
