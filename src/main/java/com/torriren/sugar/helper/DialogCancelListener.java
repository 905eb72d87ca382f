/*
 * Click handler for DialogHelper's cancel button. It closes the owner's popup first and then calls
 * onCancel when a callback was given, so the callback runs after the dialog is gone.
 */
package com.torriren.sugar.helper;

import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener
{
    final DialogHelper owner;
    final DialogHelper.DialogCallback callback;

    DialogCancelListener(DialogHelper dialoghelper, DialogHelper.DialogCallback dialogcallback)
    {
        owner = dialoghelper;
        callback = dialogcallback;
    }

    public void onClick(View view)
    {
        owner.dismiss();
        if(callback != null)
            callback.onCancel();
    }
}
