/*
 * Dialog callback bound to one cart row position. Confirm applies updateGroupCount to that
 * position unless cancelOnly is set, and every other answer calls resetCartItems.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

final class ShoppingCarDialogCallback implements DialogHelper.DialogCallback {
    private final ShoppingCarActivity activity;
    /**
     * When true, confirm behaves like cancel, so both buttons reset the cart items.
     */
    private final boolean cancelOnly;
    private final int position;

    ShoppingCarDialogCallback(ShoppingCarActivity activity, boolean cancelOnly, int position) {
        this.activity = activity;
        this.cancelOnly = cancelOnly;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        if (!cancelOnly) {
            activity.updateGroupCount(position);
        } else {
            activity.resetCartItems();
        }
    }

    @Override
    public void onCancel() {
        activity.resetCartItems();
    }
}
