/*
 * Click handler for DialogHelper's ok button. It dismisses the owner's popup and then calls
 * onConfirm when a callback was supplied.
 */
package com.torriren.sugar.helper;

import android.view.View;

class DialogOkListener implements android.view.View.OnClickListener
{
    final DialogHelper owner;
    final DialogHelper.DialogCallback callback;

    DialogOkListener(DialogHelper dialoghelper,DialogHelper.DialogCallback dialogcallback)
    {
        owner = dialoghelper;
        callback = dialogcallback;
    }

    public void onClick(View view)
    {
        owner.dismiss();
        if(callback != null)
            callback.onConfirm();
    }
}
