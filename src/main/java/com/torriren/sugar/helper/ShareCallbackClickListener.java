/*
 * Click handler that starts the hide animation on the stored view's bg child, then confirms to a
 * sport-edit callback, passing 0, an empty string and 0 as the first three arguments.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;

class ShareCallbackClickListener implements View.OnClickListener {
    final PopupHelper.SportEditCallback callback;
    final TextView textViewPara;
    final View vguang;
    final PopupHelper popupHelper;

    ShareCallbackClickListener(PopupHelper popupHelper, View view, TextView textView, PopupHelper.SportEditCallback sportEditCallback) {
        this.popupHelper = popupHelper;
        this.vguang = view;
        this.textViewPara = textView;
        this.callback = sportEditCallback;
    }

    @Override
    public void onClick(View view) {
        this.vguang.findViewById(R.id.bg).startAnimation(this.popupHelper.hideAnimation);
        // The text view is read at click time, so later edits are included; the callback must be
        // non-null.
        this.callback.onConfirm(0, "", 0, this.textViewPara.getText().toString());
    }
}
