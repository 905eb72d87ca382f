/*
 * On a tap, closes the activity's copy popup if it is showing, puts the content given at
 * construction on the clipboard as plain text and shows a short confirmation toast.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Copies the text to the clipboard and closes the copy popup.
 */
class CopyTextClickListener implements View.OnClickListener {
    final SFCInformationActivity activity;
    final String content;

    CopyTextClickListener(SFCInformationActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (activity.copyPopup != null && activity.copyPopup.isShowing()) {
            activity.copyPopup.dismiss();
        }
        // The clipboard service is fetched once and kept on the activity, so later copies reuse
        // it. The "simple text" label is only the clip's description, not the copied content.
        if (activity.clipboardManager == null) {
            activity.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        activity.clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", content));
        activity.showToast("已复制");
    }
}
