/*
 * Runs the follow-up step when the user confirms a dialog shown over DFreeAskActivity, picking the
 * step by the action code passed to the constructor. Cancelling does nothing.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.manager.TakeMedicineActivity;
import com.torriren.sugar.view.mycenter.MyCenterEditPersonalInfoActivity;

class AskActionListener implements DialogHelper.DialogCallback {

    final DFreeAskActivity askActivity;

    final int actionType;

    AskActionListener(DFreeAskActivity askActivity, int actionType) {
        this.askActivity = askActivity;
        this.actionType = actionType;
    }

    @Override
    public void onConfirm() {
        // Codes 2 and 5 act the same: they broadcast refresh_main_tab with goto set to 1, then
        // close the ask screen. Code 4 and any unlisted code do nothing on confirm.
        switch (actionType) {
            case 1:
                Intent intent = new Intent(askActivity.activity, MyCenterEditPersonalInfoActivity.class);
                askActivity.startActivityThrottled(intent);
                break;
            case 2:
                // This reuses the intent variable declared in case 1, since all switch cases share
                // one scope.
                intent = new Intent("refresh_main_tab");
                intent.putExtra("goto", 1);
                askActivity.sendBroadcast(intent);
                askActivity.finishWithAnimation();
                break;
            case 3:
                intent = new Intent(askActivity.activity, TakeMedicineActivity.class);
                askActivity.startActivityThrottled(intent);
                break;
            case 4:
                break;
            case 5:
                intent = new Intent("refresh_main_tab");
                intent.putExtra("goto", 1);
                askActivity.sendBroadcast(intent);
                askActivity.finishWithAnimation();
                break;
            default:
                break;

        }
    }

    @Override
    public void onCancel() {
    }

}
