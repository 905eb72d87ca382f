package com.torriren.sugar.helper;

import android.widget.PopupWindow;

/**
 * Calls onTake whenever the popup is dismissed, whatever closed it. A null listener makes it a
 * no-op.
 */
class DismissCallbackListener implements PopupWindow.OnDismissListener {

	final SugarFriendPublishDialog owner;
	final SugarFriendPublishDialog.PicSelectListener listener;

	DismissCallbackListener(SugarFriendPublishDialog sugarfriendpublishdialog,
							SugarFriendPublishDialog.PicSelectListener picselectlistener) {
		owner = sugarfriendpublishdialog;
		listener = picselectlistener;
	}

	@Override
	public void onDismiss() {
		if (listener != null) {
			listener.onTake();
		}
	}
}
