/*
 * Holds one pending deletion chosen in the list and, on confirm, sends the delete request for its
 * record id, handing itself to DeleteSugarCallback so the saved type, time and position drive the
 * local cleanup.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

class DeleteConfirmListener implements DialogHelper.DialogCallback {
    final DeleteSugarClickListener owner;
    final String recordId;
    final int type;
    final String time;
    /**
     * The adapter row captured when the dialog was built; it is not looked up again at confirm
     * time.
     */
    final int position;

    DeleteConfirmListener(DeleteSugarClickListener owner, String recordId, int type, String time, int position) {
        this.owner = owner;
        this.recordId = recordId;
        this.type = type;
        this.time = time;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        ApiClient.getInstance().deleteBloodSugar(this.owner.activity.activity, this.recordId, new DeleteSugarCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
