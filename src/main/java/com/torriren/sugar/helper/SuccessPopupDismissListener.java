/*
 * Close-button handler for SuccessPopup. It dismisses the window and then passes the same clicked
 * view to the caller's listener, which must be non-null. If the window is null, the click does
 * nothing and the listener is never called.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.PopupWindow;

class SuccessPopupDismissListener implements android.view.View.OnClickListener
{
    final android.widget.PopupWindow window;
    final android.view.View.OnClickListener listener;
    final SuccessPopup owner;

    SuccessPopupDismissListener(SuccessPopup successpopup, PopupWindow popupwindow, android.view.View.OnClickListener onclicklistener)
    {
        owner = successpopup;
        window = popupwindow;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        if(window != null)
        {
            window.dismiss();
            listener.onClick(view);
        }
    }
}
